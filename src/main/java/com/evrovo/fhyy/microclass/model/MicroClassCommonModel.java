package com.evrovo.fhyy.microclass.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.microclass.model.bean.MicroClassCommonItem;

import java.util.List;

/**
 * Model for the comment list of a micro class; each result is delivered asynchronously through the
 * given ResponseCallback.
 */
public class MicroClassCommonModel extends BaseModel {

    public void loadCommonItems(String weiClassId, String userId, int pageSize, int pageIndex, final ResponseCallback<MicroClassCommonItem> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {
                List<MicroClassCommonItem> commonItems = null;
                int total = 0;
                // If the payload is null or has no "list", the callback gets a null list and a
                // total of 0. The total is only read when the list is present.
                if (object != null && object.containsKey("list")) {
                    // fastjson's getIntValue gives 0 when "total" is absent.
                    total = object.getIntValue("total");
                    commonItems = JSON.parseArray(object.getString("list"), MicroClassCommonItem.class);
                }
                callback.onSuccessList(commonItems, total);
            }

            @Override
            public void onSuccess(BaseCallModel bm) {

            }
        };
        // Passing true goes with a listener that fills only onResult; onSuccess is left
        // empty.
        ApiClient.getInstance().getMicroClassService().queryClassComments(weiClassId, userId, pageSize, pageIndex)
                .enqueue(createCallback(true, callback, listener));
    }

}
