// Stand-in for the Weibo SDK's (com.sina.weibo.sdk, not served by Maven Central) sign-in handler. It
// answers as a phone without Weibo whose user closes the sign-in: the listener gets onCancel, so the
// app's own cancel handling runs. No Weibo screen is opened, so no activity result is Weibo's.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
