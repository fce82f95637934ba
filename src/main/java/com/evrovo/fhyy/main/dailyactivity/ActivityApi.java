/*
 * Sends the user and device details of a daily activity report to the server and turns the reply
 * into a MessageItem. When the reply body has a "message" field, that field is parsed and passed
 * to the listener; when it does not, the listener gets null.
 */
package com.evrovo.fhyy.main.dailyactivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.message.MessageItem;

public class ActivityApi extends BaseModel {
    public interface ActivityResultListener extends ModelCallback {
        void onResult(MessageItem messageItem);
    }

    public void requestActivity(String userId, String deviceId, String deviceType, String platform, String version, final ActivityResultListener listener) {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {

            }

            @Override
            public void onResult(JSONObject head, JSONObject body) {
                // When the message parses to null, the listener is not called at all, unlike the
                // missing-field case, which reports null.
                if(body != null && body.get("message") != null){
                    MessageItem messageItem =  JSON.parseObject(body.getString("message"),MessageItem.class);
                    if(messageItem != null) {
                        listener.onResult(messageItem);
                    }
                }else {
                    listener.onResult(null);
                }
            }
        };
        // Success, failure and HTTP errors pass through createCallback, which feeds
        // responseListener and the given listener.
        ApiClient.getInstance().getApi().addActivityInfo(userId,deviceId,deviceType,platform,version).enqueue( createCallback(true, listener, responseListener));

    }

}
