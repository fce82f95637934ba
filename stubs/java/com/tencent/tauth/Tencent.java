// Stand-in for the QQ SDK's (com.tencent.tauth, not served by Maven Central) entry point. It answers as a
// phone without QQ: sign-in and shares report an error ("QQ not installed") to the listener, no QQ
// screen is ever opened, so no activity result is ever QQ's. The session fields are kept as given.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    public static final int ERROR_NOT_INSTALLED = -6;

    private final QQToken token = new QQToken();

    private Tencent() {
    }

    /** Made once at the app's start. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** QQ's sign-in screen is never opened here, so there is no result to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** QQ's share screens are never opened here, so no request code is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.getAccessToken()) && !TextUtils.isEmpty(token.getOpenId());
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(notInstalled());
        return ERROR_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(notInstalled());
    }

    static UiError notInstalled() {
        return new UiError(ERROR_NOT_INSTALLED, "QQ not installed", null);
    }
}
