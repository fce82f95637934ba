/*
 * Activity that takes WeChat SDK results through App.wxApi and finishes once a request or response
 * has been handled. A successful login reply starts LoginActivity with the auth code, and any
 * other kind of response is broadcast within the app with its error code under weixin_code.
 */
package com.evrovo.fhyy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.base.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：授权登录的 code 交给登录页，分享结果以广播通知
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK cannot handle the intent, no callback will arrive to close this screen, so it
        // closes here.
        if (!App.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when an existing instance is reused.
        setIntent(intent);
        App.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == 0) {
                // A failed or cancelled login reply starts nothing; the screen just finishes.
                startActivity(LoginActivity.createWeixinIntent(this, ((SendAuth.Resp) resp).code));
            }
        } else {
            Intent intent = new Intent("com.evrovo.fhyy.after_weixin_SHARE_finish");
            // Limits the broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra("weixin_code", resp.errCode);
            sendBroadcast(intent);
        }
        finish();
    }
}
