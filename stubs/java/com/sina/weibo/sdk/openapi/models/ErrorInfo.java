// Stand-in for the Weibo SDK's (com.sina.weibo.sdk) error reply: {"error", "error_code"} read from the
// exception's message. Text that is not such a reply is kept whole as the error.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;

    public static ErrorInfo parse(String text) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject json = new JSONObject(text);
            info.error = json.optString("error");
            info.error_code = json.optString("error_code");
        } catch (JSONException | NullPointerException e) {
            info.error = text;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code;
    }
}
