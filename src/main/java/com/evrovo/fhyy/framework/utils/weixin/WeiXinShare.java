/*
 * Shares a web page to the WeChat timeline through the app-wide api object held in App. register
 * must run first, because it stores the application context that the not-installed toast uses and
 * registers the app id. share builds a webpage message from the item's link, title and description
 * and sends it; the result of the share is reported elsewhere.
 */
package com.evrovo.fhyy.framework.utils.weixin;

import android.content.Context;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * 把网页分享到微信朋友圈；结果由 WXEntryActivity 以广播 com.evrovo.fhyy.after_weixin_SHARE_finish（weixin_code）通知
 */
public class WeiXinShare {

    /**
     * Application context, so the static field holds no activity; it stays null until register
     * runs.
     */
    private static Context context;

    private WeiXinShare() {
    }

    /**
     * 分享前注册到微信
     */
    public static void register(Context ctx) {
        context = ctx.getApplicationContext();
        App.wxApi.registerApp(App.WX_APP_ID);
    }

    public static void share(WeiXinShareItem item) {
        if (!App.wxApi.isWXAppInstalled()) {
            CommonUtils.showToast(context, R.string.not_install_weixin);
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = item.getTarget();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = item.getTitle();
        msg.description = item.getDesc();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds gives each send its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // The timeline scene posts to Moments rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        App.wxApi.sendReq(req);
    }
}
