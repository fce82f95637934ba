/*
 * Asks the login API's getYxShop endpoint for a single boolean and hands it to a ResponseCallback.
 * Unlike the other models here, it passes true to createCallback and does its work in onResult,
 * leaving onSuccess empty.
 */
package com.evrovo.fhyy.base.model;

import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

/**
 * 功能：    user 模块的model  逻辑层
 */
public class FlagModel extends BaseModel {


    /**
     * 获取标志位
     *
     * @param call call
     */
    public void fetchFlag(final ResponseCallback<Boolean> call) {
        BaseModel.ResponseListener listener = new BaseModel.ResponseListener() {

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
                if (jsonObject != null) {
                    // A missing flag key gives null rather than false, and a null jsonObject means
                    // no success call comes from this listener.
                    call.onSuccess(jsonObject.getBoolean("flag"));
                }
            }

            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
            }
        };
        retrofit2.Call<org.json.JSONObject> callSet = ApiClient.getInstance().getLoginApi().getYxShop();
        callSet.enqueue(createCallback(true, call, listener));
    }

}
