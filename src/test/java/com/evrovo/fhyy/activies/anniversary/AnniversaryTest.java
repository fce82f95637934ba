/*
 * Robolectric tests for the anniversary campaign screens, driven against a TestServer that setUp
 * primes with default replies and that single tests override before opening a screen. Campaign web
 * pages are exercised by calling the activity that serves as their JavaScript bridge, while the
 * recorder screen is exercised by clicking rows of its RecyclerView, which row() lays out first.
 * `until` only runs queued main-looper work, but `untilOnClock` also advances the looper clock.
 * Tests use `untilOnClock` wherever a recording timer or a playback must run out. Dialogs are
 * found by fragment tag, and server requests are checked by path, query or form body.
 */
package com.evrovo.fhyy.activies.anniversary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.activies.anniversary.model.AnniversaryPresenter;
import com.evrovo.fhyy.book.book.GridBookPayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Campaign page and its bridge, share and draw, blessing recorder, entry list, red packet, winning records. */
@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {
    /**
     * Registered with ShadowMediaPlayer in setUp as a 400 ms clip; the same URL is the mp3Url of
     * the only blessing that queryDubbing returns, so its playback can finish.
     */
    private static final String MP3 = "http://res.test/zd1.mp3";
    /**
     * Carries userId=u1, the same uid that setUp saves as the signed-in user.
     */
    private static final String INDEX = "http://www-stable.learning-app.example/spread/activity/znqcj/index.html?userId=u1";
    private static final String OK = "{\"success\":true}";
    private TestServer server;

    /** Test-only WeChat: installed, keeps the request sent. */
    public static class FakeWx implements IWXAPI {
        /**
         * The last request passed to sendReq, so tests can inspect the scene and web page of a
         * share.
         */
        public BaseReq sent;
        /**
         * When set, handleIntent passes it to the handler's onResp and returns true; when null it
         * returns false and calls nothing.
         */
        public BaseResp answer;

        /**
         * Registration always succeeds, so the share code goes on to sendReq.
         */
        public boolean registerApp(String appId) {
            return true;
        }

        /**
         * Always true, which skips the not-installed toast that j2 first sees without this fake.
         */
        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            sent = req;
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (answer != null) {
                handler.onResp(answer);
            }
            return answer != null;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Starting the server also points ApiClient at it and clears its cache and the activity
        // list, so no test sees another's state.
        server = TestServer.start();
        // User type 1 is the one allowed to buy books; the teacher test saves type 2 instead.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        // Without media info for this URL, the shadow player would not know the clip, so playback
        // of the blessing's sample could not complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(400, 0));
        server.reply("v2/znq2018/queryDubbing", "{\"success\":true,\"obj\":[{\"id\":\"zd1\",\"content\":\"Happy anniversary!\","
                + "\"translate\":\"周年快乐！\",\"mp3Url\":\"" + MP3 + "\",\"mp3Time\":1}]}");
        // An empty own-entry list means the top row starts with no score, so the join and record
        // buttons are what the tests meet first.
        server.reply("v2/znq2018/queryMyDubbing", "{\"success\":true,\"obj\":[]}");
        // Two entries with a total of two, so the first page is also the last and the list has
        // more than two rows.
        server.reply("v2/znq2018/queryUserDubbing", page(2, 0, 2));
        // Marks entry r1 as liked, which j4 expects to see as a checked box at row 5.
        server.reply("v2/znq2018/queryMyLike", "{\"success\":true,\"obj\":[{\"dubbingUserId\":\"r1\"}]}");
        server.reply("v2/activity/queryMyLuckRecord", "{\"success\":true,\"obj\":[]}");
        server.reply("v2/activity/znqLuckOne", OK);
        // A catch-all for other znq2018 paths such as submitDubbing, like and listen. The longer
        // query paths above still win, because the server picks the longest matching part.
        server.reply("v2/znq2018/", OK);
        // The upload's obj is the URL that submitDubbing is expected to carry, form-encoded, in
        // j3.
        server.reply("oss/upload", "{\"success\":true,\"obj\":\"http://res.test/up.wav\"}");
    }

    @After
    public void tearDown() throws IOException {
        // Cleared so that an evaluator result file from one test is not read by the next.
        System.clearProperty("fhyy.ise.result");
        // Closing also clears the server property and resets ApiClient.
        server.close();
    }

    /**
     * Builds a queryUserDubbing reply whose count is the reported total and whose list holds
     * entries from..to-1. For example, page(21, 20, 21) gives one entry, r20, with a total of 21.
     * Each entry is by user i, has 0 likes and 3 listens, and plays r<i>.mp3.
     */
    private static String page(int count, int from, int to) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i < to; i++) {
            list.append(i > from ? "," : "").append("{\"id\":\"r").append(i).append("\",\"puserName\":\"用户").append(i)
                    .append("\",\"mp3Url\":\"http://res.test/r").append(i).append(".mp3\",\"likeCount\":0,\"listenCount\":3}");
        }
        return "{\"success\":true,\"obj\":{\"count\":" + count + ",\"list\":[" + list + "]}}";
    }

    /**
     * Writes an evaluator result with ret 0 and the given total_score, and points fhyy.ise.result
     * at it. The tests then expect a score of 20 times this value: 4.25 gives 85 and 3.5 gives 70.
     */
    private void evaluatorAnswers(float totalScore) throws IOException {
        File xml = File.createTempFile("ise", ".xml");
        try (FileWriter out = new FileWriter(xml)) {
            out.write("<FinalResult><ret value=\"0\"/><total_score value=\"" + totalScore + "\"/></FinalResult>");
        }
        System.setProperty("fhyy.ise.result", xml.getAbsolutePath());
    }

    /**
     * Waits for more than two rows, which means the entry list has arrived after the leading rows.
     */
    private AnniversaryActivity openRecorder() {
        AnniversaryActivity activity = Robolectric.buildActivity(AnniversaryActivity.class,
                AnniversaryActivity.newIntent(App.getAppContext())).setup().get();
        TestServer.until(() -> activity.adapter != null && activity.adapter.getItemCount() > 2);
        return activity;
    }

    /** Waits until the entry list was asked for the given number of times and the last reply handled. */
    private void answered(long times) {
        // Counts every queryUserDubbing request ever made, including the one that opening the
        // recorder sends, so callers pass cumulative totals.
        assertTrue(TestServer.until(() -> server.requests().stream().filter(r -> r.getPath().contains("queryUserDubbing")).count() == times));
        // Lets the reply to the last counted request be handled before the caller checks anything.
        TestServer.idle();
    }

    private static View row(AnniversaryActivity activity, int position) {
        RecyclerView list = activity.recyclerView.getRecyclerView();
        // Width is exact and height is allowed up to 40000, so every row is bound. Without this
        // layout, findViewHolderForAdapterPosition returns null for unlaid rows and itemView would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment dialog(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Returns null when no DinoDialog is showing; otherwise returns its content text, which is
     * what most outcome checks compare.
     */
    private static String dino(FragmentActivity activity) {
        Fragment dino = dialog(activity, "DinoDialog");
        return dino == null ? null : text(dino.getView(), R.id.tv_content);
    }

    private static void shareSucceeded() {
        // The tests treat weixin_code 0 in this broadcast as a finished share; idle lets the
        // receiver's work and any draw request run.
        App.getAppContext().sendBroadcast(new Intent("com.evrovo.fhyy.after_weixin_SHARE_finish").putExtra("weixin_code", 0));
        TestServer.idle();
    }

    private AnniversaryWebActivity openWeb(AnniversaryWebActivity.WebType type) {
        return Robolectric.buildActivity(AnniversaryWebActivity.class,
                AnniversaryWebActivity.createIntent(App.getAppContext(), INDEX, type)).setup().get();
    }

    private static ShadowWebView web(android.app.Activity activity) {
        // The page's WebView is the first child of web_view_box, not a view with its own id.
        return shadowOf((WebView) ((LinearLayout) activity.findViewById(R.id.web_view_box)).getChildAt(0));
    }

    @Test
    public void j1_campaignPageOpensItsPagesThroughTheBridge() {
        AnniversaryWebActivity activity = openWeb(AnniversaryWebActivity.WebType.eShare);
        assertEquals(INDEX, web(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        // The bridge object registered as "yyb" is the activity itself, so bridge calls are made
        // directly on it.
        AnniversaryWebActivity yyb = (AnniversaryWebActivity) web(activity).getJavascriptInterface("yyb");

        // Blessing is started for a result, which is why this check reads the next started
        // activity-for-result.
        yyb.toBlessing();
        assertEquals(AnniversaryActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The second argument picks the target: "0" opens the rule web page, "1" opens the
        // winning-record screen with the URL as its path, and "2" opens the red-packet page.
        yyb.recordHistoryAnniversary("http://p.test/rule.html", "0");
        assertEquals(AnniversaryWebActivity.WebType.eRule, shadowOf(activity).getNextStartedActivity().getSerializableExtra("webType"));
        yyb.recordHistoryAnniversary("http://p.test/win.html", "1");
        Intent win = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnniversaryWinningRecordActivity.class.getName(), win.getComponent().getClassName());
        assertEquals("http://p.test/win.html", win.getStringExtra("path"));
        yyb.recordHistoryAnniversary("http://p.test/how.html", "2");
        assertEquals(AnniversaryWebActivity.WebType.eRedPacket, shadowOf(activity).getNextStartedActivity().getSerializableExtra("webType"));
        yyb.buyBook();
        assertEquals(GridBookPayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bridgeKeepsTeachersFromBuyingAndOnlyTheRulePageHasNoShare() {
        // Type 2 replaces the student user saved in setUp, so buying must be refused.
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"t1\",\"type\":2}");
        AnniversaryWebActivity activity = openWeb(AnniversaryWebActivity.WebType.eRule);
        // On the rule page the share label is a single space, not a share action.
        assertEquals(" ", text(activity.getWindow().getDecorView(), R.id.share_tv));
        activity.buyBook();
        TestServer.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dino(activity).startsWith("抱歉！仅学生用户可购买教材"));

        // The red-packet page keeps its share action, and a click shows ShareDialog.
        AnniversaryWebActivity redPacket = openWeb(AnniversaryWebActivity.WebType.eRedPacket);
        redPacket.findViewById(R.id.share_tv).performClick();
        TestServer.idle();
        assertNotNull(dialog(redPacket, "ShareDialog"));
    }

    @Test
    public void j2_shareToWeChatThenTheDraw() {
        AnniversaryWebActivity activity = openWeb(AnniversaryWebActivity.WebType.eShare);
        activity.toShare("1");
        // App.wxApi is not yet the fake here, and the not-installed toast is expected.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        FakeWx wx = new FakeWx();
        App.wxApi = wx;
        // Records the pending share for blessing zd1, which is the dubbingId the draw later sends.
        activity.haveShare("1", "zd1");
        activity.findViewById(R.id.share_tv).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) wx.sent;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // The shared link ends in beShare.html, and the scene is the timeline rather than a chat.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/znqcj/beShare.html"));

        shareSucceeded();
        assertTrue(TestServer.until(() -> server.last("znqLuckOne") != null));
        // The draw's form body begins with the user and the blessing that haveShare recorded.
        assertTrue(server.last("znqLuckOne").getBody().readUtf8().startsWith("userId=u1&dubbingId=zd1"));
        // After a successful draw the page is told through JavaScript, as the last evaluated
        // script shows.
        assertEquals("sharingSuccess()", web(activity).getLastEvaluatedJavascript());
        // the flag is spent: another share result draws nothing more
        shareSucceeded();
        // Still one draw request after the second broadcast.
        assertEquals(1, server.requests().stream().filter(r -> r.getPath().contains("znqLuckOne")).count());
    }

    @Test
    public void j3_recordScoreAndSubmitTheBlessing() throws IOException {
        evaluatorAnswers(4.25f);
        AnniversaryActivity activity = openRecorder();
        View top = row(activity, 0);
        assertEquals("Happy anniversary!", text(top, R.id.speech_content));
        assertEquals(View.VISIBLE, top.findViewById(R.id.tercentenary_join_box).getVisibility());
        top.findViewById(R.id.tercentenary_join_btn).performClick();
        // Joining reveals the speech button box; evaluation is only clicked after this.
        assertEquals(View.VISIBLE, top.findViewById(R.id.speech_btn_box).getVisibility());

        top.findViewById(R.id.speech_btn_evaluation).performClick();
        // untilOnClock advances the looper clock so the recording can run out and the result
        // dialog can appear; plain until would not move the clock.
        assertTrue(TestServer.untilOnClock(() -> dialog(activity, "AnniversaryDialog") != null));
        // 4.25 from the evaluator file becomes 85.
        assertEquals(85, activity.adapter.getItem(0).getScore());
        // A 44-byte WAV header with nothing after it would be empty audio, so more than 44 bytes
        // means samples were written.
        assertTrue(new File(activity.adapter.getItem(0).getEvaluationPath()).length() > 44);

        // A failing upload must show the failure toast and must send no submitDubbing; the
        // successful reply is restored before the retry.
        server.reply("oss/upload", "{\"success\":false,\"msg\":\"x\"}");
        dialog(activity, "AnniversaryDialog").getView().findViewById(R.id.submit_btn).performClick();
        assertTrue(TestServer.untilOnClock(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.last("submitDubbing"));
        server.reply("oss/upload", "{\"success\":true,\"obj\":\"http://res.test/up.wav\"}");
        dialog(activity, "AnniversaryDialog").getView().findViewById(R.id.submit_btn).performClick();
        assertTrue(TestServer.untilOnClock(() -> server.last("submitDubbing") != null));
        assertEquals("mp3", server.last("oss/upload").getRequestUrl().queryParameter("type"));
        // The body order is mp3Url, dubbingId, score, userId, with the uploaded URL form-encoded.
        assertTrue(server.last("submitDubbing").getBody().readUtf8().startsWith("mp3Url=http%3A%2F%2Fres.test%2Fup.wav&dubbingId=zd1&score=85&userId=u1"));
        assertTrue(TestServer.untilOnClock(() -> dino(activity) != null));
        assertTrue(dino(activity).contains("85分") && dino(activity).contains("分享到朋友圈"));
        // The score dialog is gone once submitted, and the top row now shows 85.
        assertNull(dialog(activity, "AnniversaryDialog"));
        assertEquals("85", text(row(activity, 0), R.id.score_tv));
    }

    @Test
    public void remakeCancelThenBelowEightyGetsNoRedPacketAndOneTryADay() throws IOException {
        // 3.5 becomes 70, below the 80 mark that this test checks.
        evaluatorAnswers(3.5f);
        AnniversaryActivity activity = openRecorder();
        row(activity, 0).findViewById(R.id.tercentenary_join_btn).performClick();
        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        assertTrue(TestServer.untilOnClock(() -> dialog(activity, "AnniversaryDialog") != null));
        Fragment first = dialog(activity, "AnniversaryDialog");
        first.getView().findViewById(R.id.remake_btn).performClick();
        // Remake must replace the dialog with a new fragment, so the check compares identity with
        // the first one.
        assertTrue(TestServer.untilOnClock(() -> dialog(activity, "AnniversaryDialog") != null && dialog(activity, "AnniversaryDialog") != first));
        dialog(activity, "AnniversaryDialog").getView().findViewById(R.id.cancel_btn).performClick();
        TestServer.idle();
        // Cancelling clears the evaluation path to an empty string and hides the score box, so the
        // row is back to unrecorded.
        assertEquals("", activity.adapter.getItem(0).getEvaluationPath());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.score_box).getVisibility());

        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        assertTrue(TestServer.untilOnClock(() -> dialog(activity, "AnniversaryDialog") != null));
        dialog(activity, "AnniversaryDialog").getView().findViewById(R.id.submit_btn).performClick();
        assertTrue(TestServer.untilOnClock(() -> dino(activity) != null));
        assertEquals("您还没有达到80分哦~", dino(activity));
        // Below 80, the submit still reaches the server with score=70; only the dialog text
        // differs.
        assertTrue(server.last("submitDubbing").getBody().readUtf8().contains("score=70"));

        dialog(activity, "DinoDialog").getView().findViewById(R.id.btn_sure).performClick();
        TestServer.idle();
        // A third evaluation in the same test only produces a dialog, which is compared to the
        // daily-limit text.
        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        TestServer.idle();
        assertEquals("今天的语音评测机会已用完，\n请明天再来！", dino(activity));
    }

    @Test
    public void j4_entriesPageWithLikesMergedAndPlayCountsAListen() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://res.test/r0.mp3"), new ShadowMediaPlayer.MediaInfo(400, 0));
        // Twenty entries with a total of 21, so one more page is left for the load-more step at
        // the end.
        server.reply("v2/znq2018/queryUserDubbing", page(21, 0, 20));
        AnniversaryActivity activity = openRecorder();
        // The counts here imply two leading rows and two rows per entry: 20 entries give 42, r0
        // sits at row 3, r1 at row 5, and r20 later at row 43.
        assertEquals(42, activity.adapter.getItemCount());
        assertEquals("(21)", text(row(activity, 1), R.id.sub_tv));
        assertFalse(((CheckBox) row(activity, 3).findViewById(R.id.like_cb)).isChecked());
        assertTrue(((CheckBox) row(activity, 5).findViewById(R.id.like_cb)).isChecked());
        // The first page is requested ordered by 1, as pageIndex 1 of size 20, for blessing zd1.
        assertTrue(server.last("queryUserDubbing").getPath().contains("queryUserDubbing?orderBy=1&pageIndex=1&pageSize=20&dubbingId=zd1"));
        assertEquals("u1", server.last("queryMyLike").getRequestUrl().queryParameter("userIds"));

        // Liking r0 raises its count from 0 to 1 and checks the box; the second click below sends
        // no second like.
        row(activity, 3).findViewById(R.id.like_box).performClick();
        TestServer.until(() -> "1".equals(text(row(activity, 3), R.id.like_tv)));
        assertTrue(server.last("znq2018/like").getBody().readUtf8().startsWith("userId=u1&dubbingUserId=r0"));
        assertTrue(((CheckBox) row(activity, 3).findViewById(R.id.like_cb)).isChecked());
        row(activity, 3).findViewById(R.id.like_box).performClick();
        TestServer.idle();
        assertEquals(1, server.requests().stream().filter(r -> r.getPath().contains("znq2018/like")).count());

        row(activity, 3).findViewById(R.id.listen_btn_play).performClick();
        // The 400 ms clip must end on the advanced clock, after which listens go from 3 to 4 and
        // the playing flag is cleared.
        assertTrue(TestServer.untilOnClock(() -> activity.adapter.getItem(3).getRecordItem().getListenCount() == 4 && !activity.adapter.getItem(3).isPlayEvaluation()));
        assertEquals("4", text(row(activity, 3), R.id.listen_tv));
        assertTrue(server.last("znq2018/listen").getBody().readUtf8().startsWith("userId=u1&dubbingUserId=r0"));

        // The second page holds only r20, so the list grows by one entry, or two rows.
        server.reply("v2/znq2018/queryUserDubbing", page(21, 20, 21));
        RecyclerView list = activity.recyclerView.getRecyclerView();
        // A fixed 800-pixel height, unlike row(), keeps most rows off screen, so scrolling to the
        // end is what triggers load more.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        list.scrollToPosition(41);
        list.scrollBy(0, 100000);
        // Forty-four rows means r20 was appended after the first page, not loaded in place of it.
        assertTrue(TestServer.until(() -> activity.adapter.getItemCount() == 44));
        assertEquals("2", server.last("queryUserDubbing").getRequestUrl().queryParameter("pageIndex"));
        assertEquals("r20", activity.adapter.getItem(43).getRecordItem().getId());
    }

    @Test
    public void aPlayingEntryScrolledBackShowsAndLikesItself() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://res.test/r0.mp3"), new ShadowMediaPlayer.MediaInfo(400, 0));
        // A total of 20 matches the loaded entries, so scrolling here loads no further page.
        server.reply("v2/znq2018/queryUserDubbing", page(20, 0, 20));
        AnniversaryActivity activity = openRecorder();
        assertTrue(TestServer.until(() -> activity.adapter.getItemCount() == 42));
        row(activity, 3).findViewById(R.id.listen_btn_play).performClick();
        assertTrue(TestServer.until(() -> activity.adapter.getItem(3).isPlayEvaluation()));

        RecyclerView list = activity.recyclerView.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 800);
        // down and back: the playing entry comes back in a holder another entry used
        for (int step = 0; step < 20; step++) {
            // Ten steps down and ten back up, so row 3 ends up bound again after its holder left
            // the screen.
            list.scrollBy(0, step < 10 ? 300 : -300);
        }
        View playing = list.findViewHolderForAdapterPosition(3).itemView;
        // The rebound holder must show r0's user and send its like for r0, not for whichever entry
        // last used that holder.
        assertEquals("用户0", text(playing, R.id.name_tv));
        playing.findViewById(R.id.like_box).performClick();
        assertTrue(TestServer.until(() -> server.last("znq2018/like") != null));
        assertTrue(server.last("znq2018/like").getBody().readUtf8().startsWith("userId=u1&dubbingUserId=r0"));
    }

    @Test
    public void aFailedEntryPageIsAskedForAgainByTheNextLoadMore() {
        // A total of 41 leaves more pages after the first, so loadMore has something to ask for.
        server.reply("v2/znq2018/queryUserDubbing", page(41, 0, 20));
        AnniversaryActivity activity = openRecorder();
        // A second presenter on the same activity, so refresh and loadMore can be called directly;
        // its requests add to the recorder's own one.
        AnniversaryPresenter entries = new AnniversaryPresenter(activity);
        entries.refresh("zd1");
        answered(2);
        server.reply("v2/znq2018/queryUserDubbing", "{\"success\":false,\"msg\":\"x\"}");
        entries.loadMore("zd1");
        answered(3);
        // The failed request asked for page 2.
        assertEquals("2", server.last("queryUserDubbing").getRequestUrl().queryParameter("pageIndex"));
        server.reply("v2/znq2018/queryUserDubbing", page(41, 20, 40));
        entries.loadMore("zd1");
        answered(4);
        // Page 2 is asked for again, because the failed reply did not move the page index on.
        assertEquals("2", server.last("queryUserDubbing").getRequestUrl().queryParameter("pageIndex"));
    }

    @Test
    public void leavingTheRecorderEndsTheRecording() throws IOException {
        evaluatorAnswers(4.25f);
        ActivityController<AnniversaryActivity> screen = Robolectric.buildActivity(AnniversaryActivity.class,
                AnniversaryActivity.newIntent(App.getAppContext())).setup();
        AnniversaryActivity activity = screen.get();
        assertTrue(TestServer.until(() -> activity.adapter != null && activity.adapter.getItemCount() > 2));
        row(activity, 0).findViewById(R.id.tercentenary_join_btn).performClick();
        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        // A non-null evaluationTimer shows that recording has started before the screen is torn
        // down.
        assertTrue(TestServer.until(() -> activity.evaluationTimer != null));
        // Pausing, stopping and destroying the screen must leave the evaluator no longer
        // evaluating.
        screen.pause().stop().destroy();
        assertFalse(activity.evaluator.isEvaluating());
    }

    @Test
    public void j5_redPacketClaimedByShareThenShownWithItsCode() {
        // An existing own entry with score 90 makes the score box visible at once, and a tap goes
        // straight to the result dialog without recording.
        server.reply("v2/znq2018/queryMyDubbing", "{\"success\":true,\"obj\":[{\"id\":\"me\",\"score\":90,"
                + "\"mp3Url\":\"http://res.test/me.mp3\",\"updateDate\":\"2020-01-01 10:00:00\"}]}");
        FakeWx wx = new FakeWx();
        App.wxApi = wx;
        AnniversaryActivity activity = openRecorder();
        // Luck records are queried with type 2.
        assertEquals("2", server.last("queryMyLuckRecord").getRequestUrl().queryParameter("type"));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.score_box).getVisibility());

        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        TestServer.idle();
        assertTrue(dino(activity).startsWith("恭喜你，语音评测获得90分！"));
        dialog(activity, "DinoDialog").getView().findViewById(R.id.btn_sure).performClick();
        // Confirming the 90-point dialog starts a share, so a request has reached the fake.
        assertNotNull(wx.sent);

        // Swapped before the share result, so the reload after the draw finds code HB88.
        server.reply("v2/activity/queryMyLuckRecord", "{\"success\":true,\"obj\":[{\"code\":\"HB88\"}]}");
        shareSucceeded();
        assertTrue(server.last("znqLuckOne").getBody().readUtf8().startsWith("userId=u1&dubbingId=zd1"));
        // View type 3 at row 1 is the code row that appears once a code exists.
        assertTrue(TestServer.until(() -> activity.adapter.getItemCount() > 1 && activity.adapter.getItemViewType(1) == 3));
        View code = row(activity, 1);
        assertEquals("HB88", text(code, R.id.code_tv));
        code.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HB88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        TestServer.idle();
        // With a code present, a further tap shows this message instead of the share flow.
        assertEquals("您已获得录祝福现金红包！", dino(activity));
    }

    @Test
    public void redPacketsGoneForTheDay() {
        // A score of exactly 80 still leads to the share step, unlike the 70 in the earlier test.
        server.reply("v2/znq2018/queryMyDubbing", "{\"success\":true,\"obj\":[{\"id\":\"me\",\"score\":80,\"mp3Url\":\"http://res.test/me.mp3\"}]}");
        // A draw reply with msg "-1" is answered by a dialog instead of a code.
        server.reply("v2/activity/znqLuckOne", "{\"success\":true,\"msg\":\"-1\",\"obj\":{}}");
        App.wxApi = new FakeWx();
        AnniversaryActivity activity = openRecorder();
        row(activity, 0).findViewById(R.id.speech_btn_evaluation).performClick();
        TestServer.idle();
        dialog(activity, "DinoDialog").getView().findViewById(R.id.btn_sure).performClick();
        shareSucceeded();
        assertTrue(TestServer.until(() -> "今日录祝福的红包已领完，\n请明天再来！".equals(dino(activity))));
    }

    @Test
    public void j6_winningRecordsPageCopiesACode() {
        AnniversaryWinningRecordActivity activity = Robolectric.buildActivity(AnniversaryWinningRecordActivity.class,
                AnniversaryWinningRecordActivity.createIntent(App.getAppContext(), "http://p.test/win.html")).setup().get();
        assertEquals("查看中奖纪录", text(activity.getWindow().getDecorView(), R.id.tv_toolbar_title));
        ShadowWebView web = web(activity);
        assertEquals("http://p.test/win.html", web.getLastLoadedUrl());
        // Progress 40 shows "40%", and 100 hides the progress box, so progress is driven through
        // the chrome client.
        web.getWebChromeClient().onProgressChanged(null, 40);
        assertEquals("40%", text(activity.getWindow().getDecorView(), R.id.progress_tv));
        web.getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_box).getVisibility());

        ((AnniversaryWinningRecordActivity) web.getJavascriptInterface("yyb")).copyText("CODE7");
        ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("兑换码已复制", ShadowToast.getTextOfLatestToast());

        // The share menu item is only asserted after idling, so the menu is checked after queued
        // work has run.
        TestServer.idle();
        assertNotNull(((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_share_txt));
        shadowOf(activity).clickMenuItem(R.id.menu_item_share_txt);
        Intent how = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnniversaryWebActivity.WebType.eRedPacket, how.getSerializableExtra("webType"));
        // The menu opens the red-packet page on a path ending in how.html.
        assertTrue(how.getStringExtra("path").endsWith("/znqcj/how.html"));
    }

    @Test
    public void campaignPagesLoadOnlyTheirOwnHostsLinks() {
        // Both the campaign page and the winning-record page are checked the same way.
        android.app.Activity[] pages = {openWeb(AnniversaryWebActivity.WebType.eShare), Robolectric.buildActivity(AnniversaryWinningRecordActivity.class,
                AnniversaryWinningRecordActivity.createIntent(App.getAppContext(), "http://p.test/win.html")).setup().get()};
        for (android.app.Activity page : pages) {
            WebView view = (WebView) ((LinearLayout) page.findViewById(R.id.web_view_box)).getChildAt(0);
            String own = shadowOf(view).getLastLoadedUrl();
            // A link to another host leaves the last loaded URL unchanged.
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.test/page.html");
            assertEquals(own, shadowOf(view).getLastLoadedUrl());
            // A sibling page in the same directory as the loaded one, which must be loaded.
            String next = own.substring(0, own.lastIndexOf('/')) + "/rule.html";
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
            assertEquals(next, shadowOf(view).getLastLoadedUrl());
        }
    }
}
