/*
 * Fetches one user's details by uid from the user API and delivers them as a UserItem through
 * UserInfoCallback, with DataManager.loadUserItem as the caller in this code. The callback is
 * handed to createCallback alongside the listener.
 */
package com.evrovo.fhyy.base.model;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

import retrofit2.Call;

public class UserInfoModel extends BaseModel {


    /**
     * 用户详细信息的回调
     */

    public interface UserInfoCallback extends ModelCallback {
        /**
         * 用户详细信息的回调接口，用于回调处理
         */
        void onUserItemFetched(UserItem userItem);

    }

    /**
     * 获取用户详细信息
     *
     * @param uid      用户的id
     * @param callback 用户model的回调
     */
    public void fetchUserItem(String uid, final UserInfoCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                UserItem userItem = null;
                // The item is read from obj, not from attributes as in the login calls; if obj is
                // null the callback still fires, with a null UserItem.
                if (baseCallModel.obj != null) {
                    userItem = JSON.parseObject(baseCallModel.obj.toString(), UserItem.class);
                }
                callback.onUserItemFetched(userItem);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {

            }
        };

        Call<org.json.JSONObject> call = ApiClient.getInstance().getUserApi().getUserInfo(uid);
        call.enqueue(createCallback(false, callback, listener));

    }
}
