/*
 * Creates the QQ and WeChat SDK handles once when the process starts and keeps them in static
 * fields for other screens to use. It then reloads the saved login user into UserSession.
 */
package com.evrovo.fhyy;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 应用入口：QQ 与微信 SDK 的实例
 */
public class App extends Application {
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String QQ_APP_ID = "QQ_APP_ID_PLACEHOLDER";

    public static Tencent tencent;
    public static IWXAPI wxApi;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before UserSession.refresh below, because refresh reads stored data
        // through getAppContext and would get null without it.
        instance = this;
        tencent = Tencent.createInstance(QQ_APP_ID, this);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        wxApi.registerApp(WX_APP_ID);
        UserSession.refresh();
    }

    public static Context getAppContext() {
        return instance;
    }
}
