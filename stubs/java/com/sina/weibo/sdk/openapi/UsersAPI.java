// Stand-in for the Weibo SDK's (com.sina.weibo.sdk) user API. Weibo's host can't be had here: the
// listener gets a WeiboException whose message is an error reply, as ErrorInfo.parse reads it.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onWeiboException(new WeiboException("{\"error\":\"network not available\",\"error_code\":\"-1\"}"));
    }
}
