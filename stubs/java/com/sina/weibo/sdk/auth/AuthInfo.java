// Stand-in for the Weibo SDK's (com.sina.weibo.sdk, not served by Maven Central) app registration.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
