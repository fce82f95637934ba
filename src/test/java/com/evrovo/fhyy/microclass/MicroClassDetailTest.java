/*
 * Covers the series detail screen under Robolectric: its video player, purchase gate, four tabs,
 * study-progress reports and favourites. setUp logs in user u1, queues replies for the chapter,
 * comment, related, view-count and progress endpoints, and gives the chapter video a 1000 ms
 * duration so playback can reach its end. open sets the bought count, launches the screen for
 * series s1, waits for the chapter list and moves the pager to page 1, where tests click rows
 * through MicroClassListTest.clickRow. Progress tests then count updateProgress requests: one with
 * status 0 when a chapter starts and one with status 1 when it ends.
 */
package com.evrovo.fhyy.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** Series detail: player, purchase gate, four tabs, study-progress reports, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassDetailTest {
    /**
     * Chapter c1's video URL; the same value feeds the chapter reply and the media info, so the
     * player finds a duration for it.
     */
    private static final String CHAPTER_URL = "http://video.test/c1.mp4";
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        server.reply("v2/weiClass/queryClassChapter", "{\"success\":true,\"obj\":{\"total\":1,\"list\":["
                + "{\"id\":\"c1\",\"title\":\"第一课\",\"name\":\"第一课\",\"ossVedioUrl\":\"" + CHAPTER_URL + "\"}]}}");
        server.reply("v2/weiClass/queryClassComments", "{\"success\":true,\"obj\":{\"total\":0,\"list\":[]}}");
        server.reply("v2/weiClass/queryRelationClass", "{\"success\":true,\"obj\":[]}");
        server.reply("v2/weiClass/addViewNum", "{\"success\":true}");
        server.reply("v2/weiClass/updateProgress", "{\"success\":true}");
        // MediaInfo(1000, 0) means 1000 ms long with no preparation delay, so idling the looper
        // 1500 ms plays it through.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CHAPTER_URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * bought is the count getMyBuyNum answers with; 0 keeps chapters locked, 1 unlocks them.
     */
    private MicroClassClassificationActivity open(int bought) {
        server.reply("v2/weiClass/getMyBuyNum", "{\"success\":true,\"obj\":{\"count\":" + bought + "}}");
        // The introduction URL contains a space, which the introduction test expects to be
        // encoded; ossVedioUrl is the series' own video.
        MicroClassSeriesListItem series = JSON.parseObject("{\"id\":\"s1\",\"title\":\"自然拼读\",\"name\":\"导学\",\"price\":\"99\","
                + "\"discountPrice\":\"49\",\"introduction\":\"http://res.test/intro 1.html\",\"ossVedioUrl\":\"http://video.test/s1.mp4\"}",
                MicroClassSeriesListItem.class);
        MicroClassClassificationActivity activity = Robolectric.buildActivity(MicroClassClassificationActivity.class,
                MicroClassClassificationActivity.createIntent(App.getAppContext(), series)).setup().get();
        // Waits for both the fragment and the chapter request so the list has data before the
        // pager moves.
        TestServer.until(() -> activity.directoryFragment != null && server.last("queryClassChapter") != null);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Lets the page switch and row binding settle before the caller clicks.
        TestServer.idle();
        return activity;
    }

    @Test
    public void notBoughtKeepsChaptersLocked() {
        MicroClassClassificationActivity activity = open(0);
        TabLayout tabs = activity.findViewById(R.id.table_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buy_box).getVisibility());
        // The view count is reported even when the series is not bought.
        assertTrue(server.last("addViewNum").getBody().readUtf8().contains("weiClassId=s1"));
        // No progress query is made without a purchase.
        assertNull(server.last("queryClassProgress"));

        // row 3 is the first chapter (after separator, introduction, separator)
        MicroClassListTest.clickRow(activity, 3);
        // A locked chapter opens the buy screen instead of playing, and no progress is sent.
        assertEquals(MicroClassListBuyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("updateProgress"));
    }

    @Test
    public void boughtChapterPlaysAndReportsProgress() {
        MicroClassClassificationActivity activity = open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.buy_box).getVisibility());
        // Once bought, progress is queried for the series id.
        assertEquals("s1", server.last("queryClassProgress").getRequestUrl().queryParameter("weiClassIds"));

        MicroClassListTest.clickRow(activity, 3);
        TestServer.until(() -> server.last("updateProgress") != null);
        // The start report carries chapter c1, series s1 and status 0.
        String started = server.last("updateProgress").getBody().readUtf8();
        assertTrue(started, started.contains("chapterId=c1") && started.contains("weicalssId=s1") && started.contains("status=0"));
        assertTrue(activity.videoPlayer.isPlaying());

        // 1500 ms of looper time runs past the 1000 ms video, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Waits for the second report, the completion one.
        TestServer.until(() -> server.requests().stream().filter(r -> r.getPath().contains("updateProgress")).count() == 2);
        assertTrue(server.last("updateProgress").getBody().readUtf8().contains("status=1"));
    }

    @Test
    public void progressFromServerSkipsTheStartReport() {
        // The server already holds c1 with status 1, so no updateProgress is sent at all, neither
        // on start nor after playing through.
        server.reply("v2/weiClass/queryClassProgress", "{\"success\":true,\"obj\":[{\"weiChapterId\":\"c1\",\"status\":1}]}");
        MicroClassClassificationActivity activity = open(1);
        MicroClassListTest.clickRow(activity, 3);
        TestServer.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.idle();
        assertNull(server.last("updateProgress"));
    }

    @Test
    public void seriesVideoAfterAChapterReportsNothingForTheChapter() {
        // The series video also gets 1000 ms so it can finish within the 1500 ms idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.test/s1.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MicroClassClassificationActivity activity = open(1);
        MicroClassListTest.clickRow(activity, 3);
        TestServer.until(() -> server.last("updateProgress") != null);
        // row 1 is the introduction: the series' own video, played to its end
        MicroClassListTest.clickRow(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestServer.idle();
        // Only the chapter's start report arrives: switching to the series video sends no
        // completion for the chapter, and the series video reports nothing itself.
        assertEquals(1, server.requests().stream().filter(r -> r.getPath().contains("updateProgress")).count());
    }

    @Test
    public void failedChapterAndCommentListsShowTheErrorTip() {
        // Both lists are answered with success false.
        server.reply("v2/weiClass/queryClassChapter", "{\"success\":false,\"msg\":\"not_exists\"}");
        server.reply("v2/weiClass/queryClassComments", "{\"success\":false,\"msg\":\"not_exists\"}");
        MicroClassClassificationActivity activity = open(0);
        // Each fragment shows its own retry tip.
        assertTrue(TestServer.until(() -> MicroClassListTest.showsErrorTip(activity.directoryFragment.getView())));
        assertTrue(TestServer.until(() -> MicroClassListTest.showsErrorTip(activity.commentFragment.getView())));
    }

    @Test
    public void backLeavesFullScreenFirst() {
        MicroClassClassificationActivity activity = open(0);
        // The first back press only leaves full screen; the second finishes the activity.
        activity.videoPlayer.enterFullScreen();
        assertTrue(activity.videoPlayer.isFullScreen());
        activity.onBackPressed();
        assertFalse(activity.videoPlayer.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introductionTabShowsTheIntroPage() {
        MicroClassClassificationActivity activity = open(0);
        // The web view is the first child added to web_view_main.
        LinearLayout box = activity.introductionFragment.getView().findViewById(R.id.web_view_main);
        WebView web = (WebView) box.getChildAt(0);
        ShadowWebView shadow = Shadow.extract(web);
        // The fragment first loads a bundled asset page, then hands the intro URL to it once that
        // page finishes.
        assertEquals("file:///android_asset/html/index.html", shadow.getLastLoadedUrl());
        // onPageFinished is called by hand to trigger the script call.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The intro URL is form-encoded, so the space becomes + and the colon and slashes become
        // escapes; the second argument is a fixed resource base.
        assertEquals("showMain('http%3A%2F%2Fres.test%2Fintro+1.html','http://resources.example/')",
                shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void favouriteAddAndRemove() {
        server.reply("v2/weiClass/collectClass", "{\"success\":true}");
        server.reply("v2/weiClass/cancelCollectClass", "{\"success\":true}");
        MicroClassClassificationActivity activity = open(0);
        Menu menu = activity.optionsMenu;
        // Item 0 adds a favourite and item 1 removes it, with only one of them visible at a time.
        assertTrue(menu.getItem(0).isVisible());

        activity.onOptionsItemSelected(menu.getItem(0));
        // After the add succeeds, the two items swap visibility.
        TestServer.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(menu.getItem(1).isVisible());
        assertFalse(menu.getItem(0).isVisible());
        assertTrue(server.last("collectClass").getBody().readUtf8().contains("weiClassId=s1"));

        // Removing swaps them back.
        activity.onOptionsItemSelected(menu.getItem(1));
        TestServer.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(menu.getItem(0).isVisible());
    }
}
