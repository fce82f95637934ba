/*
 * Requests an SMS verification code from the server through ApiClient and reports the outcome
 * asynchronously to a caller-supplied SendCodeCallback. The enum supplies the type code sent along
 * with the phone number. A business error and a transport error both end in callback.onError, the
 * first carrying the server's msg, so callers see a single failure path.
 */
package com.evrovo.fhyy.base.loginModel;

import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgCode {
    /**
     * Each constant carries the code string sent with the request as the message type.
     */
    public enum SendMsgCodeType {
        eRegister("1"),
        eForgetPwd("2"),
        eChangeLoadPhone("3");

        public String code;

        private SendMsgCodeType(String value) {
            this.code = value;
        }
    }
    /**
     * Returns at once; callback methods run later when the enqueued call completes, and a
     * successful call passes no data to onSuccess.
     */
    public static void sendCode(String phoneNo, SendMsgCodeType messageType, final SendCodeCallback callback) {
        ApiClient.getInstance()
                .getApi()
                .sendVerifyCode(phoneNo, messageType.code)
                .enqueue(new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel m) throws JSONException {
                        callback.onSuccess();
                    }

                    @Override
                    public void onBusinessError(BaseCallModel m) {
                        callback.onError(m.msg);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }
                });
    }

    public interface SendCodeCallback{
        void onSuccess();
        void onError(String error);
    }
}
