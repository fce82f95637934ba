/*
 * Shows a course introduction by loading a bundled HTML page in a WebView and handing it the
 * introduction URL. initView URL-encodes the argument, builds a WebView inside the layout's
 * container, turns off caching and clears stored data. Then setupWebView enables JavaScript, loads
 * the asset page and installs ShowMainClient. When the page finishes, ShowMainClient calls the
 * page's showMain function with the encoded URL and a fixed resource base. An empty URL leaves the
 * screen blank with no WebView created.
 */
package com.evrovo.fhyy.microclass;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.message.AlertDialog;

import java.net.URLEncoder;

/**
 * 微课介绍
 */

public class MicroClassIntroductionFragment extends BaseFragment {


    private LinearLayout container;
    /**
     * Created only when a URL is given and null otherwise; onFragmentDestroy relies on that null
     * check.
     */
    private WebView webView;

    /**
     * The URL travels in the arguments under "url", the key initView reads.
     */
    public static MicroClassIntroductionFragment newInstance(String url) {
        MicroClassIntroductionFragment fragment = new MicroClassIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Holds the encoded URL once initView has run; ShowMainClient reads it each time a page
     * finishes.
     */
    String url;

    @Override
    protected void initView(View view) {
        findView(R.id.toolbar).setVisibility(View.GONE);

        url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            container = findLinearLayout(R.id.web_view_main);
            // The WebView is built in code and added so that it fills the container, rather than
            // being declared in the layout.
            webView = new WebView(activity);

            container.addView(webView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            try {
                // Returning true consumes every long press, so the WebView's own long-press
                // handling never runs.
                webView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;

                    }
                });

                // Any exception in this configuration block is swallowed, and setup still goes on
                // to setupWebView.
                webView.getSettings().setAllowFileAccess(true);
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                webView.getSettings().setAppCacheEnabled(false);
                // Together with the clearing below, the page is loaded without cached content each
                // time; the app's whole cache directory is deleted as well.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setDatabaseEnabled(false);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        AlertDialog.show(activity, "", message);
                        result.cancel();
                        return true;
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                FileUtils.deleteFolder(activity.getCacheDir().getAbsolutePath());

            } catch (Exception e) {

            }

            setupWebView(webView);

        }

    }


    // 设置webView
    private void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the showMain call in ShowMainClient to run.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");

        // Only the bundled page is loaded here; the introduction itself reaches the page through
        // showMain once loading finishes.
        webView.loadUrl("file:///android_asset/html/index.html");

        // Page alerts appear as a toast and are cancelled, so the script goes on without waiting
        // for a user answer.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                CommonUtils.showToast(activity, message);
                result.cancel();
                return true;
            }

        });

        // Replaces any web client set before, so page completion now triggers showMain.
        webView.setWebViewClient(new ShowMainClient());
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void onFragmentDestroy() {
        // Removes the WebView from its container before destroying it, and clears the field so a
        // second call does nothing.
        if (webView != null) {
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }


    /**
     * 页面加载完成后调用 showMain
     */
    private class ShowMainClient extends WebViewClient {

        /**
         * Runs after each page load in this WebView finishes; the value returned by the script is
         * ignored.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 进入显示主页面
            try {
                // evaluateJavascript exists from KitKat on; older versions run the same call
                // through a javascript: URL.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    // Two quoted arguments are passed: the encoded introduction URL and a fixed
                    // resource base URL.
                    view.evaluateJavascript("showMain('" + MicroClassIntroductionFragment.this.url + "','" + "http://resources.example/" + "')", new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object value) {
                        }
                    });
                } else {
                    view.loadUrl("javascript:showMain('" + MicroClassIntroductionFragment.this.url + "','" + "http://resources.example/" + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

}
