/*
 * Shows one page in a WebView built in code, either a local file path or a remote URL, configured
 * from the extras that the three intent factories set. initViews reads those extras and creates
 * the WebView, and initWebView relies on that view, pagePath and isLocal, so it must run after
 * initViews. Page script calls back through the "yyb" bridge: jsCallAndroid tallies a
 * comma-separated answer list, offers homework submission (result code 3), and records or removes
 * mistakes. The page client reports missing local files with a dialog that can finish with result
 * 400. The flags errorShown, removeSent and recorded keep each of those actions to once per
 * activity.
 */
package com.evrovo.fhyy.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.homework.student.StudentHomeworkDetailActivity;
import com.evrovo.fhyy.book.mistakes.MistakeRecorder;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.mall.MallTaoBaoWebView;
import com.evrovo.fhyy.message.ConfirmDialog;
import com.evrovo.fhyy.message.MessageDialog;
import com.evrovo.fhyy.message.MessageItem;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewActivity extends BaseActivity {
    /**
     * File system path when isLocal is true, otherwise a URL that is loaded unchanged.
     */
    private String pagePath;
    /**
     * Read from the extra key "isLocale", not "isLocal".
     */
    private boolean isLocal;
    private WebView webView;
    private ImageView backButton;
    /**
     * Latest raw answer string from the page, passed back as homeworkFinishString on submission.
     */
    private String answers;
    /**
     * A non-empty value switches jsCallAndroid into homework mode; it is set in initWebView, not
     * initViews.
     */
    private String homeworkId;
    private LinearLayout container;

    /**
     * When true, an all-correct answer list removes a mistake instead of recording one, and
     * failures record nothing.
     */
    private boolean isFromMistakes;
    // 0:横屏；1：竖屏
    private int screenDirection = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /**
     * Set once the load-error dialog has been shown, so later failing requests do not stack more
     * dialogs.
     */
    private boolean errorShown = false;
    private boolean removeSent = false;
    private boolean recorded = false;

    /**
     * Plain viewer with no homework id, so jsCallAndroid never offers submission for pages opened
     * this way.
     */
    public static Intent createIntent(Context context, String title, String path, boolean isLocal, boolean isShowTitle, int direction) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.putExtra("isLocale", isLocal);
        intent.putExtra("isShowTitle", isShowTitle);
        intent.putExtra("screenDirection", direction);
        return intent;
    }

    /**
     * removeId is what an all-correct run removes; unitId and resourceId are used when a failure
     * is recorded.
     */
    public static Intent createMistakeIntent(Context context, String title, String path, String resourceId, String unitId, String removeId, boolean isLocal, boolean isShowTitle, boolean isFromMistakes, int direction) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.putExtra("isLocale", isLocal);
        intent.putExtra("unitId", unitId);
        intent.putExtra("isShowTitle", isShowTitle);
        intent.putExtra("removeId", removeId);
        intent.putExtra("isFromMistakes", isFromMistakes);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("screenDirection", direction);
        return intent;
    }

    /**
     * homeworkId enables submission; resourceId becomes the unit and chapterId the question id of
     * a recorded mistake, and detailId is passed back in the result.
     */
    public static Intent createHomeworkIntent(Context context, String title, String path, boolean isLocal, boolean isShowTitle, int direction, String homeworkId, String resourceId, String detailId, String chapterId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        intent.putExtra("isLocale", isLocal);
        intent.putExtra("isShowTitle", isShowTitle);
        intent.putExtra("screenDirection", direction);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("detailId", detailId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected boolean shouldShowTitle() {
        return getIntent().getBooleanExtra("isShowTitle", true);
    }

    @Override
    protected void initViews() {
        // The title bar is shown unless the caller explicitly passes false.
        if (!getIntent().getBooleanExtra("isShowTitle", true)) {
            hideTitleBar();
        }

        pagePath = getIntent().getStringExtra("path");
        isLocal = getIntent().getBooleanExtra("isLocale", false);
        isFromMistakes = getIntent().getBooleanExtra("isFromMistakes", false);

        // 获取屏幕方向
        screenDirection = getIntent().getIntExtra("screenDirection", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setToolbarTitle(getIntent().getStringExtra("title"));

        backButton = findViewById(R.id.img_back);

        container = findLinearLayout(R.id.web_view_main);
        // Created in code and added to the container so onDestroy can detach and destroy this
        // exact instance.
        webView = new WebView(this);
        container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both branches install the same client; the only difference is that the back button
        // becomes visible when the title bar is hidden.
        if (!shouldShowTitle()) {
            backButton.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new WebPageClient());
        } else {
            webView.setWebViewClient(new WebPageClient());
        }

        // Clears WebView cache, history and form data and deletes the app cache folder before
        // loading; any exception is ignored so setup continues.
        try {
            container.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            FileUtils.deleteFolder(getCacheDir().getAbsolutePath());
        } catch (Exception ex) {

        }

    }

    @Override
    protected void initWebView() {
        // Returning true consumes long presses, suppressing the WebView's default long-press
        // behaviour.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page script as "yyb", so the @JavascriptInterface methods below
        // can be called from the page.
        webView.addJavascriptInterface(this, "yyb");

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Caching is off so each load reads the page from its source again.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(false);

        homeworkId = getIntent().getStringExtra("homeworkId");

        if (isLocal) {
            // 本地静态资源缩放
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A sibling marker file named pagePath plus "portrait" forces portrait; for
            // /a/index.html the check is /a/index.htmlportrait.
            if (FileUtils.exists(pagePath + "portrait")) {
                screenDirection = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // Loading is posted to the UI message queue so it runs after the current setup pass
        // finishes.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isLocal) {
                    if (FileUtils.exists(pagePath)) {
                        webView.loadUrl(isLocal ? "file://" + pagePath : pagePath);
                    } else {
                        // For a missing file, the screen turns portrait before the dialog appears,
                        // and confirming the dialog closes the activity.
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        MessageItem messageItem = new MessageItem();
                        messageItem.setTitle("提示");
                        messageItem.setContent("文件不存在，请重新下载");

                        MessageDialog.show(WebViewActivity.this, messageItem, new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                    }
                } else {
                    webView.loadUrl(pagePath);
                }
            }
        });
    }

    /**
     * Shown at most once per activity; the left button keeps the page open, the right one sets
     * result 400 and finishes.
     */
    public void showHomeworkError() {
        // 预览文件出错
        if (!errorShown) {
            errorShown = true;
            ConfirmDialog.show(WebViewActivity.this, "", getResources().getString(R.string.homework_error), "继续使用", "重新下载", new ConfirmDialog.ConfirmCallback() {
                @Override
                public boolean onLeftClick() {
                    return true;
                }

                @Override
                public boolean onRightClick() {
                    setResult(400);
                    finish();
                    return true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 恢复屏幕方向
        if (getRequestedOrientation() != screenDirection) {
            setRequestedOrientation(screenDirection);
        }

        // The WebView is resumed after a one-second delay and skipped if the activity is finishing
        // or onDestroy has already nulled the view.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (webView != null && !isFinishing()) {
                    webView.onResume();
                }
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause handling.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches before destroying, and nulling the field lets the delayed resume timer see that
        // the view is gone.
        if (webView != null) {
            container.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @JavascriptInterface
    public void jsCallAndroid(final String answers) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.this.answers = answers;

                String[] answersArray = WebViewActivity.this.answers.split(",");

                int failCount = 0, successCount = 0;
                for (String answer : answersArray) {
                    if ("1".equals(answer)) {
                        successCount++;
                    } else {
                        failCount++;
                    }
                }

                // In homework mode a confirm dialog shows the totals; the right button stores the
                // result and finishes, and the left one just closes it.
                if (WebViewActivity.this.homeworkId != null && WebViewActivity.this.homeworkId.length() > 0) {
                    ConfirmDialog.show(WebViewActivity.this, "提交作业", "总共" + answersArray.length + "题，正确" + successCount + "题，确认提交吗？", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public boolean onLeftClick() {
                            return true;
                        }

                        @Override
                        public boolean onRightClick() {
                            returnHomeworkResult();
                            finish();
                            return true;
                        }
                    });
                }

                // Any failure records mistakes once per activity, unless the page came from the
                // mistake list.
                if (failCount > 0) {
                    if (!isFromMistakes && !recorded) {
                        recorded = true;
                        String unitId;
                        String[] questionId;
                        // Homework uses resourceId as the unit and chapterId as the question;
                        // otherwise the unit is unitId and the question is resourceId.
                        if (homeworkId != null && homeworkId.length() > 0) {
                            unitId = getIntent().getStringExtra("resourceId");
                            String chapterId = getIntent().getStringExtra("chapterId");
                            questionId = new String[]{chapterId};
                        } else {
                            String resourceId = getIntent().getStringExtra("resourceId");
                            // 单元id
                            unitId = getIntent().getStringExtra("unitId");
                            questionId = new String[]{resourceId};
                        }
                        // 错题，记录
                        MistakeRecorder.addMistakes("25", unitId, questionId);
                    }
                } else if (isFromMistakes && !removeSent) {
                    // Runs only when every answer was "1" and the page came from the mistake list,
                    // at most once.
                    String removeId = getIntent().getStringExtra("removeId");
                    String[] questionId = {removeId};
                    // 作业全对
                    removeSent = true;
                    // 移除错题
                    MistakeRecorder.changeMistakes(2, questionId);
                    // 通知移除错题
                    Intent intent = new Intent();
                    intent.setAction("REMOVE_EXPAND_MISTAKES");
                    intent.putExtra("couldRemove", true);
                    WebViewActivity.this.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Only sets result code 3 with the raw answer string; the caller finishes the activity.
     */
    private void returnHomeworkResult() {
        Intent intent = new Intent(this, StudentHomeworkDetailActivity.class);
        intent.putExtra("resourceId", getIntent().getStringExtra("resourceId"));
        intent.putExtra("homeworkFinishString", answers);
        intent.putExtra("homeworkId", homeworkId);
        intent.putExtra("detailId", getIntent().getStringExtra("detailId"));
        setResult(3, intent);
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
    public void toTaoBao(final String from, final String tid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = "https://item.taobao.com/item.htm?id=" + tid;
                if (CommonUtils.isTaoBaoInstalled(WebViewActivity.this)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("Android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(intent);
                    } catch (Exception ex) {
                        startActivity(MallTaoBaoWebView.createIntent(WebViewActivity.this, from, tid));
                    }
                } else {
                    startActivity(MallTaoBaoWebView.createIntent(WebViewActivity.this, from, tid));
                }
            }
        });
    }

    /**
     * Handles page requests and errors only when isLocal is true, and injects a fixed viewport
     * into every page.
     */
    private class WebPageClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (isLocal && url != null && url.startsWith("file")) {
                try {
                    String filePath = Uri.parse(URLDecoder.decode(url, "UTF-8")).getPath();
                    File file = new File(filePath);
                    if (!file.exists()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showHomeworkError();
                            }
                        });
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * This overload exists only from API 23, so older devices report no load errors here.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (isLocal) {
                showHomeworkError();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Adds a viewport meta tag fixing the scale at 1 and disabling user zoom; the same
            // script runs again in onPageFinished.
            webView.loadUrl("javascript:var oMeta = document.createElement('meta');oMeta.name = \"viewport\";oMeta.content = \"width=device-width,height=device-height,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\";document.getElementsByTagName('head')[0].appendChild(oMeta);");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.loadUrl("javascript:var oMeta = document.createElement('meta');oMeta.name = \"viewport\";oMeta.content = \"width=device-width,height=device-height,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\";document.getElementsByTagName('head')[0].appendChild(oMeta);");
            super.onPageFinished(view, url);
        }
    }
}
