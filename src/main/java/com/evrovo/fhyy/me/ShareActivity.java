/*
 * Offers four share targets (WeChat chat, WeChat Moments, QQ friend and Qzone), each sending the
 * same app download page. When a share reports success, it awards share points through the
 * PointManager presenter. WeChat shares go out through App.wxApi, and their outcome arrives later
 * as a broadcast that the receiver registered in initViews turns into a point award. QQ and Qzone
 * shares go through App.tencent with a ShareUiListener, and their results return through
 * onActivityResult, which hands them back to the Tencent SDK.
 */
package com.evrovo.fhyy.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.point.model.PointManager;
import com.evrovo.fhyy.point.model.PointRuleEnum;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareActivity extends BaseActivity<PointManager> {

    /**
     * Kept in a field so that onDestroy can unregister the same instance that initViews
     * registered.
     */
    private BroadcastReceiver shareReceiver;

    public static Intent newIntent(Context context) {
        return new Intent(context, ShareActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("分享中心");
        // The presenter must exist before any click or broadcast, since both the receiver and
        // ShareUiListener call addPoint on it.
        presenter = new PointManager(UserSession.getUser(), this);
        findView(R.id.weichat_friend).setOnClickListener(this);
        findView(R.id.weichat_timeline).setOnClickListener(this);
        findView(R.id.qq).setOnClickListener(this);
        findView(R.id.qzone).setOnClickListener(this);

        IntentFilter filter = new IntentFilter("com.evrovo.fhyy.after_weixin_SHARE_finish");
        shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if("com.evrovo.fhyy.after_weixin_SHARE_finish".equals(intent.getAction()))
                {
                    // 0 表示微信分享成功
                    switch (intent.getIntExtra("weixin_code",1))
                    {
                        case 0:
                            presenter.addPoint(PointRuleEnum.eShareApp);
                            break;
                    }
                }
            }
        };
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareReceiver, filter);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weichat_friend:
                shareToWeChat(0);
                break;
            case R.id.weichat_timeline:
                shareToWeChat(1);
                break;
            case R.id.qq:
                shareToQq(false);
                break;
            case R.id.qzone:
                shareToQq(true);
                break;
        }
    }

    /**
     * Receives the QQ and Qzone share outcome. Only onComplete awards the eShareApp points, while
     * cancel and error just show a toast.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onCancel() {
            CommonUtils.showToast(ShareActivity.this, "分享取消");
        }

        @Override
        public void onComplete(Object response) {
            presenter.addPoint(PointRuleEnum.eShareApp);
            CommonUtils.showToast(ShareActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            CommonUtils.showToast(ShareActivity.this, "分享出错");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ share result comes back as an activity result, and passing it to
        // Tencent.onActivityResultData with a fresh ShareUiListener is what lets those callbacks
        // run.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViews has created the receiver.
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
        super.onDestroy();
    }

    /**
     * QQ & Qzone
     *
     * @param isQzone true 分享到QQ空间，false 分享给QQ好友
     */
    private void shareToQq(boolean isQzone) {

        if (App.tencent.isSessionValid()
                && App.tencent.getOpenId() == null) {
            CommonUtils.showToast(this, R.string.not_install_qq);
        }

        Bundle params = new Bundle();
        //分享类型
        if (!isQzone) {
            // Both branches send the same title, summary and target link. QQ takes a single image
            // URL string, while Qzone below takes its image URLs as a string list under the same
            // key.
            params.putInt("req_type", 1);
            params.putString("title", getResources().getString(R.string.share_title));
            params.putString("summary", getResources().getString(R.string.share_desc));
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.evrovo.fhyy");
            params.putString("imageUrl", "http://assets.example/app_download/icon_90.png");
            params.putString("appName", getResources().getString(R.string.app_name));
            App.tencent.shareToQQ(this, params, new ShareUiListener());
        } else {
            params.putInt("req_type", 1);
            params.putString("title", getResources().getString(R.string.share_title));
            params.putString("summary", getResources().getString(R.string.share_desc));
            params.putString("targetUrl", "http://a.app.qq.com/o/simple.jsp?pkgname=com.evrovo.fhyy");
           //分享图标logo
            ArrayList<String> arrayList=new ArrayList<>();
            arrayList.add("http://assets.example/app_download/icon_90.png");
            params.putStringArrayList("imageUrl",arrayList);
            App.tencent.shareToQzone(this, params, new ShareUiListener());
        }

    }

    /**
     * 微信
     *
     * @param flag 0-好友， 1-朋友圈
     */
    private void shareToWeChat(int flag) {

        // Nothing is sent when WeChat is not installed; the user only sees a toast.
        if (!App.wxApi.isWXAppInstalled()) {
            CommonUtils.showToast(this, R.string.not_install_weixin);
        } else {

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.evrovo.fhyy";
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = getResources().getString(R.string.share_title);
            msg.description = getResources().getString(R.string.share_desc);

            // The share icon is scaled to a 120 by 120 thumbnail and JPEG-encoded into thumbData.
            // compressBitmap recycles the scaled bitmap, so it must not be used after that call.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            thumb.recycle();
            msg.thumbData = compressBitmap(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransaction("webpage");
            req.message = msg;
            // Flag 0 sends to a chat session; any other value posts to Moments.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            App.wxApi.sendReq(req);
        }
    }

    private String createTransaction(final String type) {
        // Appends the current time in milliseconds to the type. For example, type webpage at time
        // 1234 gives webpage1234, and a null type gives the time alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes at JPEG quality 100 into memory and returns the bytes. When recycle is true, the
     * input bitmap is freed before returning.
     */
    private byte[] compressBitmap(Bitmap target, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        target.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (recycle) {
            target.recycle();
        }

        byte[] result = baos.toByteArray();
        // Closing a ByteArrayOutputStream has no effect on the bytes already copied into result,
        // so a failure here is only printed.
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
