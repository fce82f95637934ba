/*
 * Wraps the point calls. Each method starts an asynchronous request and passes createCallback a
 * listener whose onResult turns the reply's data into a call on the given PointCallback.
 */
package com.evrovo.fhyy.point.model;

import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

import java.util.List;

/**
 * 积分接口：签到积分信息、按规则加积分
 */
public class PointModel extends BaseModel {

    /**
     * Extends the shared ModelCallback with the point results, so a single listener can receive
     * every point reply.
     */
    public interface PointCallback extends ModelCallback {
        void onSignPointInfo(SignPointInfo info);

        void onPointAdded(PointRuleEnum rule, int point);

        void onRecordListLoaded(int total, int pageIndex, List<PointRecordItem> list);
    }

    public void fetchSignPointInfo(String uid, final PointCallback callback) {
        ApiClient.getInstance().getApi().getSignInfo(uid).enqueue(createCallback(true, callback, new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel model) {
            }

            @Override
            public void onResult(JSONObject data, JSONObject attributes) {
                callback.onSignPointInfo(data.toJavaObject(SignPointInfo.class));
            }
        }));
    }

    public void addPoint(String uid, final PointRuleEnum rule, final PointCallback callback) {
        ApiClient.getInstance().getApi().updatePoint(uid, rule.getKey()).enqueue(createCallback(true, callback, new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel model) {
            }

            @Override
            public void onResult(JSONObject data, JSONObject attributes) {
                // The point value is read from data first and from attributes second. For example,
                // data with no point but attributes {"point": 5} gives 5, while a 0 in both, or
                // missing keys, gives 0.
                int point = data.getIntValue("point");
                if (point == 0 && attributes != null) {
                    point = attributes.getIntValue("point");
                }
                callback.onPointAdded(rule, point);
            }
        }));
    }
}
