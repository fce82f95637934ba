/*
 * Keeps the share title, summary, link, image URL and QR share type in the fragment arguments and
 * reads them back when a target is tapped. The content is sent through the static SDK handles in
 * App. Any click closes the dialog right after the request is sent, so QQ results arrive after it
 * is gone. The default listener therefore shows its toasts with the application context saved in
 * initView.
 */
package com.evrovo.fhyy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享对话框：把标题、摘要、链接和图片分享到微信好友、朋友圈、QQ 好友或 QQ 空间。
 * QQ 的结果交给 newInstance 传入的 IUiListener（没有时只提示）；宿主须把 onActivityResult 转给本对话框。
 */
public class ShareDialog extends BaseDialogFragment {

    /**
     * Kept in a plain field, not in the arguments bundle. If the system recreates the fragment,
     * this is null and getListener falls back to its default toasts.
     */
    private IUiListener uiListener;
    /**
     * Application context taken in initView. The default listener's toasts and the missing-WeChat
     * toast use it.
     */
    private Context appContext;

    public static ShareDialog newInstance(String title, String summary, String url, String imageUrl, int type) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("url", url);
        bundle.putString("imageUrl", imageUrl);
        // Read back in shareToQq as QQ's req_type, with 1 as the default when missing.
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static ShareDialog newInstance(String title, String summary, String url, String imageUrl, IUiListener listener) {
        // This overload always passes type 1 and then attaches the caller's listener.
        ShareDialog dialog = newInstance(title, summary, url, imageUrl, 1);
        dialog.uiListener = listener;
        return dialog;
    }

    public static ShareDialog show(Activity activity, String title, String summary, String url, String imageUrl, int type) {
        ShareDialog dialog = newInstance(title, summary, url, imageUrl, type);
        dialog.showDialog(activity, dialog);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.share_dialog;
    }

    @Override
    protected void initView(View view) {
        appContext = getActivity().getApplicationContext();
        findView(R.id.share_wx_friend).setOnClickListener(this);
        findView(R.id.share_wx_timeline).setOnClickListener(this);
        findView(R.id.share_qq).setOnClickListener(this);
        findView(R.id.share_qzone).setOnClickListener(this);
        findView(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public boolean isBottomAligned() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_wx_friend) {
            // 0 sends to a WeChat chat; any other flag, here 1, sends to the timeline.
            shareToWeChat(0);
        } else if (id == R.id.share_wx_timeline) {
            shareToWeChat(1);
        } else if (id == R.id.share_qq) {
            shareToQq(false);
        } else if (id == R.id.share_qzone) {
            shareToQq(true);
        }
        // Runs after every click, including cancel and both share kinds, and after a WeChat share
        // that stopped early.
        closeDialog();
    }

    /**
     * QQ 分享页的结果由宿主 Activity 转来。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, getListener());
    }

    private IUiListener getListener() {
        // Otherwise a new default listener is built on each call, and each one shows its toast
        // through appContext.
        if (uiListener != null) {
            return uiListener;
        }
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                CommonUtils.showToast(appContext, "分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                CommonUtils.showToast(appContext, "分享出错");
            }

            @Override
            public void onCancel() {
                CommonUtils.showToast(appContext, "分享取消");
            }
        };
    }

    /**
     * @param isQzone true 分享到QQ空间，false 分享给QQ好友
     */
    private void shareToQq(boolean isQzone) {
        Bundle args = getArguments();
        Bundle params = new Bundle();
        params.putInt("req_type", args.getInt("type", 1));
        params.putString("title", args.getString("title"));
        params.putString("summary", args.getString("summary"));
        params.putString("targetUrl", args.getString("url"));
        // A QQ friend share gets one imageUrl string plus the app name. Qzone takes imageUrl as a
        // list, so the single URL is wrapped in an ArrayList.
        if (!isQzone) {
            params.putString("imageUrl", args.getString("imageUrl"));
            params.putString("appName", getResources().getString(R.string.app_name));
            App.tencent.shareToQQ(getActivity(), params, getListener());
        } else {
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(args.getString("imageUrl"));
            params.putStringArrayList("imageUrl", imageUrls);
            App.tencent.shareToQzone(getActivity(), params, getListener());
        }
    }

    /**
     * @param flag 0-好友， 1-朋友圈
     */
    private void shareToWeChat(int flag) {
        // Stops with a toast when WeChat is not installed; onClick still closes the dialog
        // afterwards.
        if (!App.wxApi.isWXAppInstalled()) {
            CommonUtils.showToast(appContext, R.string.not_install_weixin);
            return;
        }
        Bundle args = getArguments();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = args.getString("url");
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = args.getString("title");
        msg.description = args.getString("summary");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes each request's transaction string different, for
        // example "webpage" followed by that number.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        App.wxApi.sendReq(req);
    }
}
