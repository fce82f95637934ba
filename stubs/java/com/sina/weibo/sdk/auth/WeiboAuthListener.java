// Stand-in for the Weibo SDK's (com.sina.weibo.sdk) sign-in listener, the type SsoHandler.authorize takes.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
