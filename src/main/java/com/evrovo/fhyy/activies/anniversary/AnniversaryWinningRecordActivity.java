/*
 * Shows the campaign's winning-record page in a WebView, set up the same way as the anniversary
 * web screen: a "yyb" JavaScript bridge, navigation limited to the starting host, native alerts,
 * and a cache wipe before loading. Through the bridge's copyText the page can put a redemption
 * code on the clipboard. A toolbar menu item opens the red-packet page in AnniversaryWebActivity.
 * A progress ring with a percentage label tracks loading, and its box is hidden once loading
 * reaches 100%.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.framework.widget.CircleProgressView;
import com.evrovo.fhyy.message.AlertDialog;

public class AnniversaryWinningRecordActivity extends BaseActivity {

    private WebView webView;
    private LinearLayout webViewBox;

    private String url;
    private CircleProgressView progressView;

    /**
     * path is loaded as the page URL, and its host bounds later navigation.
     */
    public static Intent createIntent(Context context, String path){
        Intent intent = new Intent(context, AnniversaryWinningRecordActivity.class);
        intent.putExtra("path", path);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tercentenary_winning_record;
    }

    @Override
    protected void initViews() {
        progressView = (CircleProgressView) findView(R.id.progressview);
        // A maximum of 100 matches the WebView's progress percentages.
        progressView.setMaxProgress(100);
        progressView.setProgress(0);

        setToolbarTitle("查看中奖纪录");
        url = getIntent().getStringExtra("path");
        webViewBox = findLinearLayout(R.id.web_view_box);
        webView = new WebView(this);
        webViewBox.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // Bridge calls arrive on a background thread, which is why copyText posts its work to
            // the UI thread.
            webView.addJavascriptInterface(this, "yyb");
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            settings.setAllowFileAccess(true);
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDatabaseEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    AlertDialog.show(AnniversaryWinningRecordActivity.this, "", message);
                    result.cancel();
                    return true;
                }

                // 重写WebChromeClient
                @Override
                public void onProgressChanged(WebView webView, final int i){
                    // At 100 the whole progress box is hidden. Otherwise a value such as 42 shows
                    // "42%" and fills the ring to 42 of 100.
                    if (i == 100) {
                        findView(R.id.progress_box).setVisibility(View.GONE);
                    } else {
                        findTextView(R.id.progress_tv).setText(i+"%");
                        progressView.setProgress(i);
                    }
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only pages on the host this screen was opened with load here, with the bridge.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(AnniversaryWinningRecordActivity.this.url).getHost())) {
                        return true;
                    }
                    // A same-host link loads in this same WebView, so the bridge stays available.
                    view.loadUrl(url);

                    return true;

                }
            });

            webViewBox.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Cache, history, form data and the app's cache directory are wiped before the page
            // loads, matching LOAD_NO_CACHE.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            FileUtils.deleteFolder(getCacheDir().getAbsolutePath());
        }catch (Exception e){

        }
        // Runs even if the setup above threw, because those exceptions are swallowed.
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Detaches the WebView from its container before destroying it.
        webViewBox.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @JavascriptInterface
    public void copyText(final String str){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The page chooses the text to copy; the toast confirms that the copy was made.
                ClipData myClip = ClipData.newPlainText("simple text", str);
                myClipboard.setPrimaryClip(myClip);
                showToast("兑换码已复制");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept_the_prize_txt, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_item_share_txt) {
            // Opens the red-packet type, so the share button on that screen opens the share
            // dialog.
            startActivity(AnniversaryWebActivity.createIntent(this,
                    "http://www.site.example/spread/activity/znqcj/how.html", AnniversaryWebActivity.WebType.eRedPacket));
        }
        // super is still called after the share item has been handled.
        return super.onOptionsItemSelected(item);
    }
}
