/*
 * Drives NewsActivity under Robolectric against a TestServer that is started before each test and
 * closed after it. An article fetched from the server is rendered into the bundled page's WebView,
 * shared through ShareDialog, and its replies are opened; an article that fails to load leaves
 * share without a dialog; and banner content is routed by its prefix to different screens. The
 * helpers shownHtml and shareDialog only make sense once the article has arrived, since before
 * that share shows no dialog and the page has nothing to show.
 */
package com.evrovo.fhyy.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.ShareDialog;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.news.model.NewsListItem;
import com.evrovo.fhyy.news.replyList.NewsReplyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** An article (NewsActivity), its banner routes, share (ShareDialog) and replies. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * This is the local asset page the activity loads into its WebView, and shownHtml checks that
     * it was the last URL loaded.
     */
    private static final String PAGE = "file:///android_asset/html/index.html";
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Returns the article HTML the activity hands to the page. It first calls onPageFinished on
     * the WebView's client, which makes the activity evaluate a script of the form
     * showMain('<html>','<resource base>'). It then takes the first argument, up to the first
     * "','", and URL-decodes it twice, because the test expects double encoding. For example,
     * %253Cp%253E becomes %3Cp%3E after the first decode and <p> after the second.
     */
    private static String shownHtml(NewsActivity activity) throws Exception {
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The shadow WebView does not run the page or call its client, so the test fires the
        // load-finished callback by hand, and only then is there a script to read.
        shadow.getWebViewClient().onPageFinished(webView, PAGE);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("showMain('") && js.endsWith("','http://res-stable.learning-app.example/')"));
        String arg = js.substring("showMain('".length(), js.indexOf("','"));
        return URLDecoder.decode(URLDecoder.decode(arg, "UTF-8"), "UTF-8");
    }

    /**
     * Taps share, lets pending work run, and returns the dialog found under the "ShareDialog" tag,
     * or null when the tap showed none.
     */
    private static ShareDialog shareDialog(NewsActivity activity) {
        activity.findViewById(R.id.btn_share).performClick();
        TestServer.idle();
        return (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("ShareDialog");
    }

    @Test
    public void readsSharesAndOpensReplies() throws Exception {
        NewsListItem item = new NewsListItem();
        item.setId("n1");
        item.setImage("http://img.example/1.png");
        // The half-second body delay keeps the article from arriving before the first share tap,
        // so that tap is checked against an activity that has nothing to share yet.
        server.reply("appNews/get", new MockResponse().setBodyDelay(500, TimeUnit.MILLISECONDS).setBody(
                "{\"success\":true,\"obj\":{\"id\":\"n1\",\"title\":\"Big News\",\"date\":\"2020-01-02\","
                + "\"summary\":\"摘要\",\"content\":\"<p>Hello reader</p>\"}}"));
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                NewsActivity.newIntent(App.getAppContext(), item, 0)).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
        // Waits for both the article request, whose query carries the item's id, and the page
        // load, since shownHtml asserts on the loaded URL.
        assertTrue(TestServer.until(() -> server.last("appNews/get?id=n1") != null
                && shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl() != null));
        String html = shownHtml(activity);
        // Title and date must appear as element text, the content must appear unchanged, and the
        // page's container div must be present.
        assertTrue(html, html.contains(">Big News<") && html.contains(">2020-01-02<")
                && html.contains("<p>Hello reader</p>") && html.contains("<div class=\"ub ub-fh\">"));

        ShareDialog dialog = shareDialog(activity);
        assertEquals("Big News", dialog.getArguments().getString("title"));
        assertEquals("摘要", dialog.getArguments().getString("summary"));
        // The resource base seen in the page script already ends in a slash, so the share link has
        // a double slash before the find page and the article id.
        assertEquals("http://res-stable.learning-app.example//find.html?id=n1", dialog.getArguments().getString("url"));
        // The image comes from the list item passed in the intent, because the server reply
        // carries no image.
        assertEquals("http://img.example/1.png", dialog.getArguments().getString("imageUrl"));
        // In this test run, sharing to QQ shows the error toast, and after the idle the dialog is
        // no longer added.
        dialog.getView().findViewById(R.id.share_qq).performClick();
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        TestServer.idle();
        assertTrue(!dialog.isAdded());
        // Each share tap gives a fresh dialog, and the WeChat timeline target reports that WeChat
        // is not installed.
        shareDialog(activity).getView().findViewById(R.id.share_wx_timeline).performClick();
        assertEquals(App.getAppContext().getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_reply).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsReplyListActivity.class.getName(), reply.getComponent().getClassName());
        // The reply screen gets the same item, carried as a parcelable under "item".
        assertEquals("n1", ((NewsListItem) reply.getParcelableExtra("item")).getId());
        // Building the reply activity from that intent checks that it can start with what
        // NewsActivity passed.
        Robolectric.buildActivity(NewsReplyListActivity.class, reply).setup();
    }

    @Test
    public void aMissingArticleShowsTheServerMessage() {
        NewsListItem item = new NewsListItem();
        item.setId("gone");
        // The test sets no reply for this id and waits for the server's message as a toast; share
        // then still opens no dialog, since no article loaded.
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                NewsActivity.newIntent(App.getAppContext(), item, 0)).setup().get();
        assertTrue(TestServer.until(() -> "不存在的数据".equals(ShadowToast.getTextOfLatestToast())));
        activity.findViewById(R.id.btn_share).performClick();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog"));
    }

    /**
     * Builds the intent that a banner with the given content opens. The id and title are fixed,
     * and the title is what the inner browser receives.
     */
    private static Intent route(String content) {
        BannerItem banner = new BannerItem();
        banner.setId("b1");
        banner.setTitle("横幅");
        banner.setContent(content);
        return NewsActivity.newIntentFromBanner(App.getAppContext(), banner);
    }

    /**
     * Checks the target class under the app package and the "path" extra, which is null for
     * targets that take none.
     */
    private static void assertOpens(String activity, String path, Intent intent) {
        assertEquals("com.evrovo.fhyy." + activity, intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("path"));
    }

    @Test
    public void bannerRoutes() throws Exception {
        // Content that is a single link in a paragraph opens outside the app as a view intent
        // carrying the bare link.
        Intent web = route("<p>https://site.example/a</p>");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://site.example/a", web.getDataString());
        assertOpens("activies.anniversary.AnniversaryWebActivity",
                "http://www-stable.learning-app.example/spread/activity/znqcj/index.html?userId=", route("page:Anniversary"));
        // The lower-case name is routed as well, and its web type extra is eShare.
        assertEquals("eShare", String.valueOf(route("page:anniversary").getSerializableExtra("webType")));
        assertOpens("point.MallActivity", null, route("page:pointshop"));
        assertOpens("base.WebViewActivity", "http://www-stable.learning-app.example/spread/activity/yxsc/index.html",
                route("page:yixueshop"));
        assertOpens("base.WebViewActivity", "http://site.example/in", route("innerBrowser:http://site.example/in"));
        assertEquals("横幅", route("innerBrowser:http://site.example/in").getStringExtra("title"));
        // htmlContent: turns the HTML into a data URL with the markup percent-encoded, so spaces
        // become %20 and angle brackets and slashes are escaped.
        assertOpens("base.WebViewActivity", "data:text/html;charset=utf-8,%3Cb%3Ehi%20there%3C%2Fb%3E",
                route("htmlContent:<b>hi there</b>"));
        // Empty content stays on the article screen.
        assertOpens("news.NewsActivity", null, route(""));

        // other content is the article itself: shown without asking the server
        Intent article = route("<p>Banner body</p>");
        assertOpens("news.NewsActivity", null, article);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, article).setup().get();
        assertTrue(shownHtml(activity).contains("<p>Banner body</p>"));
        TestServer.idle();
        // No request at all is made, because the banner body is itself the article.
        assertTrue(server.requests().isEmpty());
    }
}
