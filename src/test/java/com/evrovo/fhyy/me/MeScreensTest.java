/*
 * Robolectric tests for the settings, share, customer service and web page screens, each run with
 * a fresh TestServer and a saved user u1. The screens show their prompts as dialog fragments
 * posted to the main looper. So tapDialog and dialogText idle that looper before reading the
 * support fragment manager. Each test sets up files or server replies, builds the activity, and
 * acts through clicks or the page's JavaScript bridge methods. It then checks started intents,
 * broadcasts, request bodies and toasts. Broadcasts are read by index from the application shadow,
 * so each index assumes the order of broadcasts within that test.
 */
package com.evrovo.fhyy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.LoginActivity;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.framework.utils.FileUtils;
import com.evrovo.fhyy.mall.MallTaoBaoWebView;
import com.evrovo.fhyy.me.feedback.FeedbackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings, share, customer service, the web page and its JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // The uid u1 saved here is what appears as userId or puserId in the request bodies checked
        // below.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Creates missing parent folders first, then fills the file with size zero bytes, so the
     * screens measure real file sizes.
     */
    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** Taps a button of the message / confirm dialog now showing. */
    private static void tapDialog(AppCompatActivity activity, int buttonId) {
        // Idling first lets a just-posted dialog fragment attach before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the last fragment in the list as the dialog, so this only works while the dialog
        // is the most recently added fragment.
        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        dialog.getView().findViewById(buttonId).performClick();
        // Idling again lets work posted by the click, such as a dismiss or finish, run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Application app() {
        return (android.app.Application) App.getAppContext();
    }

    /**
     * Returns the message of the first fragment whose view has a dialog_message, or null when no
     * such dialog is showing.
     */
    private static String dialogText(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.dialog_message) != null) {
                return ((TextView) f.getView().findViewById(R.id.dialog_message)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void settingsShowSizesClearAndLogOut() throws IOException {
        // The download folder gets 4096 bytes, shown as 4.0KB, which is 4096 divided by 1024 with
        // one decimal. The cache size is only checked to be non-zero, since the cache folder may
        // hold other files too.
        write(new File(App.getAppContext().getCacheDir(), "c.bin"), 2048);
        File download = new File(FileUtils.getRootPath() + "/yyb/a.mp3");
        write(download, 4096);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("4.0KB", ((TextView) setting.findViewById(R.id.download_size)).getText().toString());
        assertFalse("0B".equals(((TextView) setting.findViewById(R.id.cache_size)).getText().toString()));

        setting.findViewById(R.id.clear_cache).performClick();
        assertEquals("确认要清空缓存吗？", dialogText(setting));
        // The cache file is deleted only after the confirm dialog's right button is tapped, not on
        // the first click.
        tapDialog(setting, R.id.dialog_right_btn);
        assertFalse(new File(App.getAppContext().getCacheDir(), "c.bin").exists());
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.clear_download).performClick();
        tapDialog(setting, R.id.dialog_right_btn);
        assertFalse(download.exists());
        assertEquals("0B", ((TextView) setting.findViewById(R.id.download_size)).getText().toString());
        // Clearing downloads sends the dubbing list broadcast, which must be the first broadcast
        // this test produces for get(0) to find it.
        assertEquals("com.evrovo.fhyy.dubbing.list",
                shadowOf(app()).getBroadcastIntents().get(0).getAction());

        setting.findViewById(R.id.logout_btn).performClick();
        // Logging out starts LoginActivity and leaves UserSession with no user.
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSession.getUser());
    }

    @Test
    public void shareWithoutTheAppsAndPointsOnAFinishedShare() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Each share target here ends in a toast without reaching the server, which the empty
        // request list below confirms.
        share.findViewById(R.id.weichat_friend).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.qq).performClick();
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.qzone).performClick();
        assertEquals("分享出错", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        server.reply("point/updatePoint", "{\"success\":true,\"obj\":{\"point\":5}}");
        // A finish broadcast with weixin_code 1 sends nothing, even after idling. Only code 0
        // makes the screen post updatePoint for user u1 with rule shareApp.
        share.sendBroadcast(new Intent("com.evrovo.fhyy.after_weixin_SHARE_finish").putExtra("weixin_code", 1));
        TestServer.idle();
        assertNull(server.last("updatePoint"));
        share.sendBroadcast(new Intent("com.evrovo.fhyy.after_weixin_SHARE_finish").putExtra("weixin_code", 0));
        assertTrue(TestServer.until(() -> server.last("updatePoint") != null));
        assertTrue(server.last("updatePoint").getBody().readUtf8().startsWith("userId=u1&rule=shareApp&"));
    }

    @Test
    public void customerServiceOpensItsPages() {
        CustomerServiceActivity help = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // rows and pages are parallel arrays: row i must open WebViewActivity with title
        // pages[i][0] and path pages[i][1] as extras.
        int[] rows = {R.id.questions, R.id.user_guide, R.id.pay_explain};
        String[][] pages = {{"常见问题", UrlConfig.getQuestionsUrl()}, {"用户协议", UrlConfig.getUserGuideUrl()},
                {"支付说明", UrlConfig.getPayExplainUrl()}};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Intent web = shadowOf(app()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(pages[i][1], web.getStringExtra("path"));
        }
        help.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackListActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The WebView is taken as the first child of web_view_main, so this breaks if the layout
     * places another view before it.
     */
    private static WebView webView(Activity activity) {
        return (WebView) ((LinearLayout) activity.findViewById(R.id.web_view_main)).getChildAt(0);
    }

    @Test
    public void webPageLoadsUrlsAndLocalFiles() throws IOException {
        String url = UrlConfig.getFriendLinkUrl();
        // A remote URL is loaded exactly as given, and the title argument becomes the toolbar
        // text.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(App.getAppContext(), "友情链接", url, false, true, -1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("友情链接", ((TextView) web.findViewById(R.id.tv_toolbar_title)).getText().toString());

        File page = new File(App.getAppContext().getFilesDir(), "html/index.html");
        write(page, 10);
        web = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(App.getAppContext(), "", page.getPath(), true, false, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file://" + page.getPath(), shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.img_back).getVisibility());

        web = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(App.getAppContext(), "", page.getPath() + ".gone", true, true, 1)).setup().get();
        // A path with no file behind it shows the missing-file dialog instead of loading, and
        // confirming that dialog finishes the activity.
        assertEquals("文件不存在，请重新下载", dialogText(web));
        tapDialog(web, R.id.dialog_sure_btn);
        assertTrue(web.isFinishing());
    }

    @Test
    public void javascriptBridgeRecordsMistakesAndSubmitsHomework() {
        String path = UrlConfig.getQuestionsUrl();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createMistakeIntent(
                App.getAppContext(), "", path, "r1", "u9", "m1", false, true, false, 1)).setup().get();
        // The mistake intent carries r1, u9 and m1. An answer string 1,0 sends collectionError
        // with idList r1, parent u9, the session user and module 25.
        web.jsCallAndroid("1,0");
        assertTrue(TestServer.until(() -> server.last("subject/collectionError") != null));
        String sent = server.last("subject/collectionError").getBody().readUtf8();
        assertTrue(sent, sent.contains("parentId=u9") && sent.contains("puserId=u1") && sent.contains("moduleId=25") && sent.contains("idList=r1"));

        web = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createMistakeIntent(
                App.getAppContext(), "", path, "r1", "u9", "m1", false, true, true, 1)).setup().get();
        web.jsCallAndroid("1,1");
        assertTrue(TestServer.until(() -> server.last("subject/remove") != null));
        assertTrue(server.last("subject/remove").getBody().readUtf8().startsWith("status=2&puserId=u1&idList=m1"));
        Intent removed = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("REMOVE_EXPAND_MISTAKES", removed.getAction());
        assertTrue(removed.getBooleanExtra("couldRemove", false));

        web = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createHomeworkIntent(
                App.getAppContext(), "", path, false, true, 1, "hw1", "res1", "d1", "c1")).setup().get();
        web.jsCallAndroid("1,1");
        // The two answers, both 1, give the counts in the confirm text: 2 questions in total and 2
        // right.
        assertEquals("总共2题，正确2题，确认提交吗？", dialogText(web));
        tapDialog(web, R.id.dialog_right_btn);
        assertTrue(web.isFinishing());
        // Confirming finishes the page with result code 3 and hands back the homework id and the
        // raw answer string.
        assertEquals(3, shadowOf(web).getResultCode());
        assertEquals("hw1", shadowOf(web).getResultIntent().getStringExtra("homeworkId"));
        assertEquals("1,1", shadowOf(web).getResultIntent().getStringExtra("homeworkFinishString"));

        web = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(App.getAppContext(), "", path, false, true, 1)).setup().get();
        web.doShowLoading();
        // doShowLoading and doHideLoading show and hide one loading dialog, read here as the
        // latest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        web.doHideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // toTaoBao opens MallTaoBaoWebView and passes its second argument as the tid extra.
        web.toTaoBao("mall", "123");
        Intent taobao = shadowOf(web).getNextStartedActivity();
        assertEquals(MallTaoBaoWebView.class.getName(), taobao.getComponent().getClassName());
        assertEquals("123", taobao.getStringExtra("tid"));
    }
}
