/*
 * Reads and clears the server's per-user red-dot flags through the user API. fetchFlagMap turns
 * the response attributes into a map from flag name to boolean, and updateFlag reports the cleared
 * flag's name. DataManager supplies the callback and keeps the result. Both hand their listener
 * and callback to createCallback with false.
 */
package com.evrovo.fhyy.base.model;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 功能：   获取 消息的标志数据   逻辑层
 */
public class FlagMapModel extends BaseModel {

    public void updateFlag(final String flagName, String userId, final FlagMapCallback callback) {
        BaseModel.ResponseListener listener = new BaseModel.ResponseListener() {

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }

            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                // The flag name given by the caller is reported back, not anything read from the
                // response.
                callback.onFlagCleared(flagName);
            }

        };
        retrofit2.Call<org.json.JSONObject> call = ApiClient.getInstance().getUserApi().updateModuleStatus(flagName,userId);
        call.enqueue(createCallback(false, callback, listener));

    }

    public void fetchFlagMap(String userId, final FlagMapCallback callback) {
        BaseModel.ResponseListener listener = new BaseModel.ResponseListener() {

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }

            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                boolean boolValue;
                Map<String, Boolean> flagMap = new HashMap<>();
                //split the json to map
                if (baseCallModel.attributes != null) {
                    com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(baseCallModel.attributes.toString());
                    Set<String> set = jsonObj.keySet();
                    for (String key : set) {
                        // Each value must be a JSON boolean, since the cast throws for any other
                        // type or null. For example, attributes {"x":true,"y":false} gives a map
                        // with x true and y false.
                        boolValue = (boolean) jsonObj.get(key);
                        flagMap.put(key, boolValue);
                    }
                    callback.onFlagMapLoaded(flagMap);
                } else {
                    callback.onFlagMapLoaded(flagMap);
                }
            }

        };
        retrofit2.Call<org.json.JSONObject> call = ApiClient.getInstance().getUserApi().getFlagMap(userId);
        call.enqueue(createCallback(false, callback, listener));

    }

    public interface FlagMapCallback extends ModelCallback {
        void onFlagMapLoaded(Map<String, Boolean> flagMap);

        void onFlagCleared(String flagName);
    }
}
