/*
 * Same entry flow as WXEntryActivity, but every response, whether from login or from pay, becomes
 * one of three in-app broadcasts chosen by its error code, after which the screen finishes.
 */
package com.evrovo.fhyy.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付回调：支付成功广播 com.evrovo.fhyy.after_weixin_pay_finish，取消与出错各有其广播
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        String action;
        if (resp.errCode == 0) {
            action = "com.evrovo.fhyy.after_weixin_pay_finish";
        } else if (resp.errCode == -2) {
            action = "ACTION_WEIXIN_PAY_CANCEL";
        } else {
            action = "ACTION_WEIXIN_PAY_ERROR";
        }
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("weixin_code", resp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
