/*
 * Hosts an anniversary campaign page in a WebView and exposes a JavaScript bridge named "yyb".
 * Through it the page can open book purchase, the blessing screen, or the rule, record and
 * red-packet pages; it can also toggle a loading indicator and trigger WeChat shares. The WebType
 * from the intent decides whether the share button works, and whether it opens a share dialog or
 * shares directly. A share armed by setting shareStatus to 0 is finished by a broadcast receiver.
 * On a success code, the receiver asks the presenter to claim a prize for shareTarget and calls
 * the page's sharingSuccess(). initData registers the receiver and onDestroy unregisters it,
 * alongside the WebView teardown.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryPresenter;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryView;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.base.ShareDialog;
import com.evrovo.fhyy.book.book.GridBookPayActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.RequestCallback;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.utils.weixin.WeiXinShare;
import com.evrovo.fhyy.framework.utils.weixin.WeiXinShareItem;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.message.DinoDialog;

import java.util.List;

public class AnniversaryWebActivity extends BaseActivity<AnniversaryPresenter> implements
        AnniversaryView {
    private WebView webView;
    private LinearLayout webViewBox;
    private WebType webType;

    // weixin share
    private BroadcastReceiver shareReceiver;
    /**
     * -1 means no prize claim is pending. haveShare with "1" or toShare sets it to 0, and every
     * matching broadcast resets it to -1, so each armed share can trigger at most one claim.
     */
    int shareStatus = -1;
    /**
     * Set by haveShare from the page's data and passed to claimPrize when a share succeeds.
     */
    private String shareTarget;

    private String url;
    private CircleProgressView progressView;
    private ShareDialog shareDialog;

    /**
     * path is the URL that gets loaded, and its host also limits later navigation.
     */
    public static Intent createIntent(Context context, String path, WebType webType) {
        Intent intent = new Intent(context, AnniversaryWebActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("webType", webType);
        return intent;
    }

    /**
     * eRule blanks the share button. eRedPacket opens the share dialog, and any other type shares
     * to WeChat directly.
     */
    public enum WebType {
        eShare, eRule, eRedPacket
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_tercentenary;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        progressView = findView(R.id.progressview);
        progressView.setMaxProgress(100);
        progressView.setProgress(0);

        url = getIntent().getStringExtra("path");
        webType = (WebType) getIntent().getSerializableExtra("webType");

        webViewBox = findLinearLayout(R.id.web_view_box);
        findView(R.id.back_iv).setOnClickListener(this);

        if (webType == WebType.eRule) {
            // The text is blanked and no listener is attached, so the rule page has no share
            // action.
            findTextView(R.id.share_tv).setText(" ");
        } else {
            findView(R.id.share_tv).setOnClickListener(this);
        }

        // Created in code and added to the container, so onDestroy can detach it before destroying
        // it.
        webView = new WebView(this);

        webViewBox.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        try {
            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);
            // Exposes this activity's @JavascriptInterface methods to page scripts as window.yyb.
            // Those calls arrive off the UI thread, which is why each one posts its work with
            // runOnUiThread.
            webView.addJavascriptInterface(this, "yyb");

            // Consuming long presses suppresses the WebView's text selection and context menu.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            settings.setAllowFileAccess(true);
            // The WebView itself uses a software layer, while its container gets a hardware layer
            // further down.
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDatabaseEnabled(false);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Page alerts are shown as the app's AlertDialog. Cancelling the JsResult
                    // releases the waiting script, and returning true stops the WebView from
                    // showing its own alert.
                    AlertDialog.show(AnniversaryWebActivity.this, "", message);
                    result.cancel();
                    return true;
                }

                // 重写WebChromeClient
                @Override
                public void onProgressChanged(WebView webView, final int i) {
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only pages on the host this screen was opened with load here, with the bridge.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AnniversaryWebActivity.this.url).getHost())) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            });

            webViewBox.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Cache, history, form data and the app's cache directory are all wiped before the
            // page loads, in line with LOAD_NO_CACHE.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            FileUtils.deleteFolder(getCacheDir().getAbsolutePath());
        } catch (Exception e) {
        }
        // Runs even if the setup above threw, because those exceptions are swallowed.
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_tv:
                // This path shares directly without touching shareStatus, so no prize claim
                // follows unless the page armed one.
                if (webType == WebType.eRedPacket)
                    showRedPacketShareDialog();
                else
                    shareToWeixin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        presenter = new AnniversaryPresenter(this);
        // The null guard keeps the receiver registered only once.
        if (shareReceiver == null) {
            IntentFilter filter = new IntentFilter("com.evrovo.fhyy.after_weixin_SHARE_finish");
            shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("com.evrovo.fhyy.after_weixin_SHARE_finish".equals(intent.getAction())) {
                        // A missing extra defaults to 1. Only code 0 triggers the claim and the
                        // page callback.
                        switch (intent.getIntExtra("weixin_code", 1)) {
                            case 0:
                                // Claims only when this share was armed. A successful claim does
                                // nothing further, and an error shows the server's message.
                                if (shareStatus == 0) {
                                    presenter.claimPrize(shareTarget, new RequestCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean, List<Boolean> items, int flag, Object... objects) {
                                        }

                                        @Override
                                        public void onError(HttpErrorItem item) {
                                            showToast(item.getMsg());
                                        }
                                    });
                                }
                                // evaluateJavascript is available from KitKat on; older devices
                                // make the same call through a javascript: URL.
                                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                    // 此为调用JS中的"sharingSuccess()"方法
                                    webView.evaluateJavascript("sharingSuccess()", new ValueCallback() {

                                        @Override
                                        public void onReceiveValue(Object value) {
                                            handleResult((String) value);
                                        }

                                        public void handleResult(String results) {
                                        }
                                    });
                                } else {
                                    webView.loadUrl("javascript:sharingSuccess()");
                                }
                                break;
                        }
                        // Reset after every broadcast with this action, whether or not the share
                        // succeeded.
                        shareStatus = -1;
                    }
                }
            };
            registerReceiver(shareReceiver, filter);
        }
    }

    @JavascriptInterface
    public void buyBook() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Teachers get the dialog instead of the purchase screen.
                if (UserSession.isTeacher()) {
                    showDinoDialog("抱歉！仅学生用户可购买教材\n", DinoDialog.DinoType.eSmile);
                } else {
                    Intent intent = GridBookPayActivity.newIntent(AnniversaryWebActivity.this);
                    startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void toBlessing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = AnniversaryActivity.newIntent(AnniversaryWebActivity.this);
                // A result code of 10 from any started activity makes onActivityResult call
                // sharingSuccess() on the page.
                startActivityForResult(intent, 0);
            }
        });
    }

    @JavascriptInterface
    public void recordHistoryAnniversary(String path, String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "0" opens the rules page and "1" the winning record; any other value, such as
                // "2" or null, opens the red-packet page.
                if ("0".equals(type)) {
                    startActivity(createIntent(AnniversaryWebActivity.this, path, WebType.eRule));
                } else if ("1".equals(type)) {
                    startActivity(AnniversaryWinningRecordActivity.createIntent(AnniversaryWebActivity.this, path));
                } else {
                    startActivity(createIntent(AnniversaryWebActivity.this, path, WebType.eRedPacket));
                }
            }
        });
    }


    @JavascriptInterface
    public void haveShare(String needShare, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only "1" arms the claim; other values leave shareStatus unchanged. shareTarget
                // is overwritten in every case.
                switch (needShare) {
                    case "1":

                        shareStatus = 0;
                        break;
                    case "0":
                        break;
                }

                shareTarget = data;
            }
        });
    }

    @JavascriptInterface
    public void doShowLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
    }

    @JavascriptInterface
    public void doHideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @JavascriptInterface
    public void toShare(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Arms the prize claim before sharing, so a successful share broadcast leads to
                // claimPrize.
                shareStatus = 0;
                shareToWeixin();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A one-shot timer resumes the WebView about a second after the activity resumes; onTick
        // does nothing.
        CountDownTimer timer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (webView != null)
                    webView.onResume();
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause runs.
        if (webView != null)
            webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Detached from the container before it is destroyed. Nulling the field lets the
            // delayed resume timer and onActivityResult skip it.
            webViewBox.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void showRecords(List<AnniversaryRecordItem> records, int pageIndex, int pageLimit, int totalRecords) {

    }

    @Override
    public void showLikes(List<AnniversaryLikeItem> likes) {

    }

    @Override
    public void showLuckRecords(List<LuckRecordItem> records) {

    }

    @Override
    public void showError(HttpErrorItem message) {
    }

    private void showDinoDialog(String content, DinoDialog.DinoType dinoType) {
        // Teachers get a single acknowledgement button. Other users get a line about red packets
        // and a button that opens book purchase.
        if (UserSession.isTeacher()) {

            DinoDialog.show(this, content, null, dinoType, "我知道了", -1, new DinoDialog.DinoConfirmListener() {
                @Override
                public boolean onConfirm() {
                    return true;
                }
            });
        } else {

            DinoDialog.show(this, content, "每购买一册数字教材，获得一个现金红包", dinoType, "点我领更多红包", -1, new DinoDialog.DinoConfirmListener() {
                @Override
                public boolean onConfirm() {
                    startActivity(GridBookPayActivity.newIntent(AnniversaryWebActivity.this));
                    return true;
                }
            });
        }
    }

    private void shareToWeixin() {
        // Registers with WeChat before each share. The title and description come from string
        // resources, and the target is a fixed campaign page.
        WeiXinShare.register(this);
        WeiXinShareItem item = new WeiXinShareItem();
        item.setTitle(getResources().getString(R.string.anniversary_share_title));
        item.setDesc(getResources().getString(R.string.anniversary_share_remark));
        item.setTarget("http://www.site.example/spread/activity/znqcj/beShare.html");
        WeiXinShare.share(item);
    }

    private void showRedPacketShareDialog() {
        // Kept so that onActivityResult can forward a result to it.
        shareDialog = ShareDialog.show(this, getResources().getString(R.string.anniversary_share_title),
                getResources().getString(R.string.anniversary_share_remark),
                "http://www.site.example/spread/activity/znqcj/how.html",
                "", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 10 tells the page that sharing succeeded. Otherwise the result is handed to
        // the share dialog once, and the dialog is then dropped.
        if (resultCode == 10) {
            if (webView != null)
                webView.loadUrl("javascript:sharingSuccess()");
        } else if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
            shareDialog = null;
        }
    }
}
