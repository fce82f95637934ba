/*
 * Queries the system dictionary for a set of types and reports the result to a DicCallback view.
 * loadDicData maps each DicType to its request string, enqueues the call through the shared
 * ApiClient, and on success parses the response obj again to pick the grouped or the flat
 * callback. Business and network errors become toasts on the same view.
 */
package com.evrovo.fhyy.mall.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共字典查询（v2/common/querySysDic）：obj 为按类型分组的对象时回调 onDicLoaded，为数组时回调 onDicListLoaded。
 */
public class DicPresenter extends BasePresenter<BaseModel, DicCallback> {

    /**
     * Each constant carries the string sent to the server, so a new dictionary type needs a
     * constant with its request value.
     */
    public enum DicType {
        eNewsType("newsType");

        public String value;

        DicType(String value) {
            this.value = value;
        }
    }

    public DicPresenter(DicCallback view) {
        attach(new BaseModel(), view);
    }

    public void loadDicData(DicType[] types) {
        String[] values = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i].value;
        }
        ApiClient.getInstance().getApi().querySysDic(values)
                .enqueue(new HttpCallback<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        // A null obj ends the call with no callback and no toast.
                        if (callModel.obj == null) {
                            return;
                        }
                        // obj is turned back into text and parsed generically only to test its
                        // shape. This JSONObject is fastjson's, not the org.json type in the
                        // callback. Any other shape, such as a bare string, reaches no callback.
                        Object obj = JSON.parse(callModel.obj.toString());
                        if (obj instanceof JSONArray) {
                            view.onDicListLoaded(JSON.parseArray(callModel.obj.toString(), DicItem.class));
                        } else if (obj instanceof JSONObject) {
                            JSONObject object = (JSONObject) obj;
                            Map<String, List<DicItem>> map = new HashMap<>();
                            // Each key becomes one map entry holding that key's array parsed into
                            // DicItems, e.g. {"newsType":[...]} gives one entry under newsType.
                            for (String key : object.keySet()) {
                                map.put(key, JSON.parseArray(object.getString(key), DicItem.class));
                            }
                            view.onDicLoaded(map);
                        }
                    }

                    @Override
                    public void onBusinessError(BaseCallModel callModel) {
                        view.showToast(callModel.msg);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.showToast(errorMessage);
                    }
                });
    }
}
