/*
 * Ends the session when its broadcast arrives, finishes every tracked screen and opens the login
 * screen.
 */
package com.evrovo.fhyy.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.LoginActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.ActivityCollector;
import com.evrovo.fhyy.framework.utils.CommonUtils;

/**
 * 强制下线（多点登录）：结束登录状态，关闭所有界面并回到登录页
 */
public class ForceOfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppHelper.setLoginState(context, false);
        // Drops the API client so the next getInstance builds a new one and re-reads the user id;
        // the static reply cache is kept.
        ApiClient.reset();
        ActivityCollector.INSTANCE.clear();
        CommonUtils.showToast(context, R.string.force_offline);
        Intent login = LoginActivity.createIntent(context, "");
        // NEW_TASK is required to start an activity from a receiver's non-activity context;
        // CLEAR_TOP removes activities above an existing login screen in its task.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(login);
    }
}
