/*
 * Adapts Retrofit replies for models. Each createCallback overload returns a ReplyCallback. That
 * callback keeps the decoded reply text, then passes either the parsed BaseCallModel or fastjson
 * objects to the ResponseListener. Transport and business errors are routed to whichever error
 * callback the overload takes. toObject turns the model's loosely typed fields into fastjson
 * objects.
 */
package com.evrovo.fhyy.framework.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.utils.CommonUtils;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * model 基类：把 HttpCallback 的结果转给 ResponseListener 与错误回调
 */
public class BaseModel {

    /**
     * 通用失败回调：业务错误 onFailure，网络错误 onHttpError
     */
    public interface ModelCallback {
        void onMessage(String msg);

        void onFailure(String msg);

        void onHttpError(HttpErrorItem error);
    }

    /**
     * raw 为 false 时回调 onSuccess(BaseCallModel)；为 true 时回调 onResult(数据对象, attributes)
     */
    public interface ResponseListener {
        void onSuccess(BaseCallModel model);

        void onResult(JSONObject data, JSONObject attributes);
    }

    public Callback<org.json.JSONObject> createCallback(final boolean raw, final ModelCallback callback, final ResponseListener listener) {
        // A transport error becomes an HttpErrorItem with id 0 and an empty code. A business error
        // passes only its message to onFailure.
        return new ReplyCallback(raw, listener) {

            @Override
            public void onError(String msg) {
                callback.onHttpError(new HttpErrorItem(0, "", msg));
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                callback.onFailure(model.msg);
            }
        };
    }

    public Callback<org.json.JSONObject> createCallback(final boolean raw, final ResponseCallback<?> callback, final ResponseListener listener) {
        // Uses the same reply handling, but both kinds of error reach one onError: id 0 for
        // transport, and id 1 with the server code for business errors.
        return new ReplyCallback(raw, listener) {

            @Override
            public void onError(String msg) {
                callback.onError(new HttpErrorItem(0, "", msg));
            }

            @Override
            public void onBusinessError(BaseCallModel model) {
                callback.onError(new HttpErrorItem(1, model.code, model.msg));
            }
        };
    }

    /**
     * 保留整个返回文本：raw 时 obj 不是对象则把整个返回（含顶层字段如 flag）交给 onResult
     */
    private abstract static class ReplyCallback extends HttpCallback<org.json.JSONObject> {
        /**
         * When false, the listener gets the parsed model. When true, it gets fastjson objects
         * through onResult.
         */
        private final boolean raw;
        private final ResponseListener listener;
        private String reply;

        ReplyCallback(boolean raw, ResponseListener listener) {
            this.raw = raw;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
            // Captured before the parent handles the response, so onSuccess, when reached from
            // there, can fall back to the whole reply. It is null when the body is null.
            reply = response.body() == null ? null : CommonUtils.decode(response.body().toString());
            super.onResponse(call, response);
        }

        @Override
        public void onSuccess(BaseCallModel model) throws JSONException {
            if (!raw) {
                listener.onSuccess(model);
                return;
            }
            // When obj is not an object, for example a list, a string or null, the whole decoded
            // reply is parsed instead.
            JSONObject data = toObject(model.obj);
            if (data == null) {
                data = JSON.parseObject(reply);
            }
            // attributes arrives as null whenever it is not an object or Map.
            listener.onResult(data, toObject(model.attributes));
        }
    }

    /**
     * Returns fastjson objects as they are and builds a JSONObject from any other Map. Anything
     * else gives null.
     */
    private static JSONObject toObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof java.util.Map) {
            return new JSONObject((java.util.Map<String, Object>) value);
        }
        return null;
    }
}
