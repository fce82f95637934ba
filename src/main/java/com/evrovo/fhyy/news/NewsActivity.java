/*
 * Shows one news article inside a WebView, reached either from a news list item or from a banner.
 * `newIntentFromBanner` reads the banner content and may route to a browser, another screen or an
 * in-app web page instead. `initViews` turns a banner into the same `NewsListItem`/`NewsItem` pair
 * that list entries use. `initData` then fetches the article unless its content is already known.
 * `setupWebView` loads a local HTML shell, and `ContentWebViewClient` fills it in by calling the
 * page's `showMain` function once loading finishes. Sharing and replies both depend on
 * `newsListItem`, and sharing also needs `newsItem`, so both must be set before the buttons are
 * used.
 */
package com.evrovo.fhyy.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.activies.anniversary.AnniversaryWebActivity;
import com.evrovo.fhyy.base.ShareDialog;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.news.model.NewsItem;
import com.evrovo.fhyy.news.model.NewsListItem;
import com.evrovo.fhyy.news.replyList.NewsReplyListActivity;
import com.evrovo.fhyy.point.MallActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */

public class NewsActivity extends BaseActivity {

    /**
     * The article body is injected into this view after the asset page finishes loading.
     */
    private WebView webView;
    private NewsListItem newsListItem;
    /**
     * Null until it is built from banner content or fetched in `initData`. While it is null, the
     * share button does nothing.
     */
    private NewsItem newsItem;
    private BannerItem bannerItem;

    private ShareDialog shareDialog;

    /**
     * Builds an intent for a list entry. `initViews` reads the "item" extra and `initData` later
     * fetches the body by its id.
     */
    public static Intent newIntent(Context mContext, NewsListItem item, int type) {
        Intent intent = new Intent(mContext, NewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent newIntentFromBanner(Context mContext, BannerItem bannerItem) {

        // The banner content is stripped of `<p>`, `</p>`, `<br>` and `<br/>` tags, and its prefix
        // then chooses the target. For example, "<p>page:PointShop</p>" becomes "page:PointShop",
        // then "pointshop", which opens `MallActivity`.
        if(!TextUtils.isEmpty(bannerItem.getContent())) {
            Intent intent;
            String url = bannerItem.getContent().replaceAll("<p>","")
                    .replaceAll("</p>","").replaceAll("<br>","").replaceAll("<br/>","");
            if(url.startsWith("http:") || url.startsWith("https:")) {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                return intent;
            } else if(url.startsWith("page:")) {
                // Lowercasing plus `contains` makes the page match case-insensitive and lets
                // substrings match. A "page:" value that matches none of the names falls through
                // to the news screen below.
                String page = url.substring("page:".length()).toLowerCase();
                if(page.contains("anniversary")) {
                    String anniversaryUrl = String.format("http://www-stable.learning-app.example/spread/activity/znqcj/index.html?userId=%1$s", UserSession.getUserId());
                    return AnniversaryWebActivity.createIntent(mContext, anniversaryUrl,
                            AnniversaryWebActivity.WebType.eShare);
                } else if(page.contains("pointshop")) {
                    return MallActivity.newIntent(mContext, null);
                } else if(page.contains("yixueshop")) {
                    return WebViewActivity.createIntent(mContext, "一学书城",
                            "http://www-stable.learning-app.example/spread/activity/yxsc/index.html", false, true, 1);
                }
            } else if(url.startsWith("innerBrowser:")) {
                String pageUrl = url.substring("innerBrowser:".length());
                return WebViewActivity.createIntent(mContext, bannerItem.getTitle(), pageUrl, false, true, 1);
            } else if(url.startsWith("htmlContent:")) {
                String htmlContent = url.substring("htmlContent:".length());
                // The HTML is percent-encoded into a data URI so the web view screen can render it
                // without a network request.
                return WebViewActivity.createIntent(mContext, bannerItem.getTitle(), "data:text/html;charset=utf-8," + Uri.encode(htmlContent),false, true, 1);
            }
        }

        // This is the fallback for empty content, unknown prefixes and unmatched page names; the
        // banner itself becomes the article.
        Intent intent = new Intent(mContext, NewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bannerItem", bannerItem);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_webview;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }


    @Override
    protected void initViews() {

        Intent intent  = super.getIntent();

        // For a banner, the list item is built by hand so that replies and sharing behave as they
        // do for list entries.
        if(intent.getParcelableExtra("bannerItem") != null) {
            bannerItem = intent.getParcelableExtra("bannerItem");
            newsListItem = new NewsListItem();
            newsListItem.setId(bannerItem.getId());
            newsListItem.setDate(bannerItem.getUpdateDate());
            newsListItem.setHits(bannerItem.getHits());
            newsListItem.setImage(bannerItem.getImage());
            newsListItem.setIs_share(bannerItem.isShare());
            newsListItem.setSharePage(bannerItem.getSharePage());
            newsListItem.setTitle(bannerItem.getTitle());
            // When the banner carries content, `newsItem` is prebuilt, so `initData` skips the
            // network request and renders this content directly.
            if(!TextUtils.isEmpty(bannerItem.getContent())) {
                newsItem = new NewsItem();
                newsItem.setId(bannerItem.getId());
                newsItem.setContent(bannerItem.getContent());
                newsItem.setDate(bannerItem.getUpdateDate());
                newsItem.setTitle(bannerItem.getTitle());
            }

        } else {
            // From the list path `newsItem` stays null, so `initData` must fetch the body by this
            // item's id.
            newsListItem = intent.getParcelableExtra("item");
        }

        setToolbarTitle("详情");
        webView = (WebView) findViewById(R.id.webview);

        // The share and reply buttons route through this activity's `onClick`.
        findView(R.id.btnBox).setVisibility(View.VISIBLE);
        findView(R.id.btn_share).setOnClickListener(this);
        findView(R.id.btn_reply).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
               // The reply list receives the same `newsListItem`, including the one synthesized
               // from a banner.
               Intent intent = new Intent(NewsActivity.this, NewsReplyListActivity.class);
               Bundle bundle = new Bundle();
               bundle.putParcelable("item", newsListItem);
               intent.putExtras(bundle);
               startActivity(intent);
                break;
            case R.id.btn_share:
                // Sharing only works once the article exists; before the fetch succeeds, a tap is
                // ignored.
                if(newsItem!= null) {
                    // With no share page on the item, a link is built from the article id. For
                    // example, id 42 gives ".../find.html?id=42".
                    String sharePage = TextUtils.isEmpty(newsListItem.getSharePage())
                            ?String.format("http://res-stable.learning-app.example//find.html?id=%1$s", newsItem.getId())
                            : newsListItem.getSharePage();
                    shareDialog = ShareDialog.newInstance(newsItem.getTitle(),
                            newsItem.getSummary(),
                            sharePage,
                            newsListItem.getImage(),
                            1);
                    shareDialog.showDialog(NewsActivity.this, shareDialog);
                }
                break;
        }
    }

    @Override
    protected void initData() {

        // Fetch only when no content was prebuilt. In each callback the loading dialog is
        // dismissed first; errors show a toast, and the page is never loaded.
        if(newsItem == null) {
            showLoading();
            ApiClient.getInstance().getApiService().getNews(newsListItem.getId())
                    .enqueue(new HttpCallback<JSONObject>() {
                        @Override
                        public void onSuccess(BaseCallModel callModel) throws JSONException {

                            AppHelper.dismissLoadingDialog();

                            // If `obj` is null on success, the loading dialog closes but no page
                            // is set up, so the view stays blank.
                            if (callModel.obj != null) {

                                newsItem = JSON.parseObject(callModel.obj.toString(),
                                        NewsItem.class);

                                setupWebView(webView);

                            }
                        }

                        @Override
                        public void onBusinessError(BaseCallModel callModel) {
                            AppHelper.dismissLoadingDialog();
                            CommonUtils.showToast(NewsActivity.this, callModel.msg);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            AppHelper.dismissLoadingDialog();
                            CommonUtils.showToast(NewsActivity.this, errorMessage);
                        }
                    });
        } else {
            setupWebView(webView);
        }
    }

    private void setupWebView(WebView webView) {
        // JavaScript must be enabled because the content is delivered by calling `showMain` inside
        // the asset page.
        WebSettings webSettings = webView.getSettings();
        //启用JavaScript交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.loadUrl("file:///android_asset/html/index.html");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
                CommonUtils.showToast(NewsActivity.this, message);
                jsResult.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new ContentWebViewClient());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // The share dialog only exists after a successful share tap; results are forwarded so it
        // can finish its flow.
        if(shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Runs after every page finishes loading and injects the article into the asset shell.
     */
    private class ContentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {

            try {

                // Builds three blocks (title, date and body), with the body's HTML inserted
                // unescaped.
                String str = "<div class=\"ub ub-fh\"><div class=\"ub ub-f1 uinn ub-ac ub-pc ulev2\">" + newsItem.getTitle() + "</div></div>";
                str += "<div class=\"ub ub-fh\"><div class=\"ub ub-f1 uinn ub-ac ub-pc sc-text ulev-1\">" + newsItem.getDate() + "</div></div>";
                str += "<div class=\"ub ub-fh\"><div class=\"ub ub-f1 uinn ub-ver\">" + newsItem.getContent() + "</div></div>";

                // `URLEncoder` would turn spaces into "+", so spaces are first made "%20", which
                // then encodes to "%2520". For example, "a b" becomes "a%20b", then "a%2520b".
                // Encoding also turns quotes into %27, so they cannot end the JS string literal.
                str = str.replaceAll(" ", "%20");
                str = URLEncoder.encode(str, "UTF-8");

                String brand = Build.BRAND;
                // `evaluateJavascript` exists from KitKat onward. Devices whose brand is "EEBBK",
                // and older versions, fall back to a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && !brand.toUpperCase().equals("EEBBK")) {
                    webView.evaluateJavascript("showMain('" + str + "','" + "http://res-stable.learning-app.example/" + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                } else {
                    webView.loadUrl("javascript:showMain('" + str + "','" + "http://res-stable.learning-app.example/" + "')");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
