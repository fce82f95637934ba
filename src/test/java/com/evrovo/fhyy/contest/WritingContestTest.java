/*
 * Walks the writing contest from the grade list to a contestant's work, logged in as user me.
 * Every test starts with the contestant list built by users and with likes succeeding, unless the
 * test rescripts them. openList waits until that list is drawn. Later checks count recorded
 * requests or drawn rows. Likes are checked right after the tap, when the count has already moved,
 * and again after the reply, when a failure moves it back.
 */
package com.evrovo.fhyy.contest;

import static com.evrovo.fhyy.main.TabViews.find;
import static com.evrovo.fhyy.main.TabViews.nextStarted;
import static com.evrovo.fhyy.main.TabViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.ShareDialog;
import com.evrovo.fhyy.base.SimplePhotoViewActivity;
import com.evrovo.fhyy.contest.adapter.WritingContestUserAdapter;
import com.evrovo.fhyy.contest.writingcontest.WritingContestPhotoSubmitActivity;
import com.evrovo.fhyy.contest.writingcontest.WritingContestUserLiseActivity;
import com.evrovo.fhyy.contest.writingcontest.WritingPhotoShowActivity;
import com.tencent.tauth.IUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** The writing contest from its grade list to a contestant's work. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class WritingContestTest {
    /**
     * The logged-in user's own entry appears twice in a list, as userItem in attributes and as a
     * row in obj, and both rows must stay in step.
     */
    private static final String OWN = "{\"userId\":\"me\",\"gradeId\":\"g1\",\"userName\":\"小明\",\"likesTimes\":3,\"shareTimes\":1}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"me\",\"type\":1,\"name\":\"小明\"}");
        server.reply("activity/getActivityUsers", users(2));
        server.reply("activity/addLikes", "{\"success\":true}");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Builds a list reply with n contestants: the other contestant u9 with 5 likes, the own entry,
     * then fillers x2 up to x(n-1). So users(2) holds only the first two and users(20) adds 18
     * fillers. attributes repeats the own entry with rank 2 and submitting enabled.
     */
    private static String users(int n) {
        StringBuilder list = new StringBuilder("{\"userId\":\"u9\",\"gradeId\":\"g1\",\"userName\":\"小红\",\"likesTimes\":5}," + OWN);
        for (int i = 2; i < n; i++) {
            list.append(",{\"userId\":\"x").append(i).append("\",\"userName\":\"选手").append(i).append("\"}");
        }
        return "{\"success\":true,\"obj\":[" + list + "],\"attributes\":{\"userItem\":" + OWN
                + ",\"userRank\":2,\"submitEnabled\":true}}";
    }

    private static WritingContestUserLiseActivity openList() {
        WritingContestUserLiseActivity list = Robolectric.buildActivity(WritingContestUserLiseActivity.class,
                WritingContestUserLiseActivity.newIntent(App.getAppContext(), "g1", "一年级组")).setup().get();
        assertTrue(TestServer.until(() -> find(list, "小红") != null));
        return list;
    }

    /**
     * Counts every request so far whose path contains the fragment, so the count accumulates over
     * the whole test.
     */
    private static int count(TestServer server, String path) {
        return (int) server.requests().stream().filter(r -> r.getPath().contains(path)).count();
    }

    @Test
    public void contestLeadsToAGradesContestantsAndSearchNarrowsThem() {
        server.reply("activity/getActivities", "{\"success\":true,\"obj\":[{\"id\":\"act1\"}]}");
        server.reply("activity/getActivityGrades", "{\"success\":true,\"obj\":[{\"id\":\"g1\",\"name\":\"一年级组\"}]}");
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class).setup().get();
        assertTrue(TestServer.until(() -> find(contest, "一年级组") != null));
        assertEquals("act1", server.last("getActivityGrades").getRequestUrl().queryParameter("activityId"));
        tap(contest, "一年级组");
        Intent intent = shadowOf(contest).getNextStartedActivity();
        assertEquals("g1", intent.getStringExtra("gradeId"));

        WritingContestUserLiseActivity list = openList();
        // userRank 2 shows as a rank line; the row count of 4 comes from the own entry, a search
        // row and the two contestants of users(2).
        assertNotNull(find(list, "第2名"));
        assertEquals("own entry, search row, two contestants", 4, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        list.findEditText(R.id.contest_search_et).setText("小红");
        tap(list, "搜索");
        TestServer.idle();
        assertEquals("小红", server.last("getActivityUsers").getRequestUrl().queryParameter("searchKey"));
    }

    @Test
    public void pagingOnlyAfterAFullFirstPage() {
        // Both rounds share one server, so the second count also includes the first. users(2) asks
        // for no second page, while the 20 rows of users(20) count as a full page and bring
        // exactly one pageIndex=2 request.
        server.reply("activity/getActivityUsers", users(2));
        assertEquals(0, scrollAndCountPages());
        server.reply("activity/getActivityUsers", users(20));
        assertEquals(1, scrollAndCountPages());
    }

    private int scrollAndCountPages() {
        WritingContestUserLiseActivity list = openList();
        ((RecyclerView) list.findViewById(R.id.recyclerview)).scrollBy(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestServer.idle();
        return (int) server.requests().stream().filter(r -> "2".equals(r.getRequestUrl().queryParameter("pageIndex"))).count();
    }

    @Test
    public void likeCountsOnceOnBothOwnRowsAndIsRolledBackOnFailure() {
        WritingContestUserLiseActivity list = openList();
        // Liking the other contestant turns 赞 5 into 已赞 6; tapping the liked label again must not
        // send a second addLikes.
        tap(list, "赞 5");
        TestServer.idle();
        tap(list, "已赞 6");
        TestServer.idle();
        assertNotNull(find(list, "已赞 6"));
        assertEquals("a like counts once", 1, count(server, "addLikes"));

        server.reply("activity/addLikes", "{\"success\":false,\"msg\":\"fail\"}");
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        WritingContestUserAdapter adapter = (WritingContestUserAdapter) rv.getAdapter();
        // Liking the own entry from row 0 updates both own rows at once, before the reply arrives:
        // 3 + 1 on each gives 4 + 4 = 8. The failing reply then sets both back to 3.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contest_own_likes_tv).performClick();
        assertEquals("the own entry is liked on both its rows", 8,
                adapter.getItem(0).getLikesTimes() + adapter.getItem(adapter.getUserPosition()).getLikesTimes());
        assertTrue("both own rows rolled back", TestServer.until(() -> countText(list, "赞 3") == 2));
    }

    @Test
    public void aLikeFailingAfterASearchLeavesTheNewListAlone() {
        // The failing like reply is held back one second so a search can replace the list first;
        // the rollback must then leave the new list's counts untouched.
        server.reply("activity/addLikes", new MockResponse().setBody("{\"success\":false,\"msg\":\"fail\"}")
                .setHeadersDelay(1, TimeUnit.SECONDS));
        WritingContestUserLiseActivity list = openList();
        tap(list, "赞 5");
        // The search reply holds only the own entry, so the other contestant disappears before the
        // like fails; the server's msg then shows as the toast.
        server.reply("activity/getActivityUsers", "{\"success\":true,\"obj\":[" + OWN + "],\"attributes\":{\"userItem\":" + OWN + "}}");
        list.findEditText(R.id.contest_search_et).setText("小明");
        tap(list, "搜索");
        assertTrue(TestServer.until(() -> find(list, "小红") == null));
        assertTrue(TestServer.until(() -> "fail".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("the own entry keeps its count on both rows", 2, countText(list, "赞 3"));
    }

    /**
     * Counts only rows currently attached to the RecyclerView, so rows outside the 1200dp-high
     * screen are not seen.
     */
    private static int countText(Activity activity, String text) {
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            n += find(rv.getChildAt(i), text) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void workShowsPhotoAndLikeBroadcastsBackToTheList() {
        WritingContestUserLiseActivity list = openList();
        server.reply("activity/getUserWorks", "{\"success\":true,\"obj\":{\"imgFile\":\"w.jpg\",\"puserId\":\"u9\",\"likes\":5}}");
        // Tapping the contestant's name starts the work screen. Its captured intent is replayed
        // into a real WritingPhotoShowActivity, which loads the work and shows the name in its
        // title and the 5 likes.
        tap(list, "小红");
        Intent intent = shadowOf(list).getNextStartedActivity();
        WritingPhotoShowActivity work = Robolectric.buildActivity(WritingPhotoShowActivity.class, intent).setup().get();
        TestServer.idle();
        assertEquals("小红的参赛作品", work.findTextView(R.id.tv_toolbar_title).getText().toString());
        assertEquals("5", work.findTextView(R.id.tv_do_like).getText().toString());

        server.reply("activity/addLikes", "{\"success\":false,\"msg\":\"fail\"}");
        work.findViewById(R.id.btn_like).performClick();
        assertEquals("6", work.findTextView(R.id.tv_do_like).getText().toString());
        TestServer.until(() -> "5".equals(work.findTextView(R.id.tv_do_like).getText().toString()));
        assertEquals("5", work.findTextView(R.id.tv_do_like).getText().toString());

        server.reply("activity/addLikes", "{\"success\":true}");
        work.findViewById(R.id.btn_like).performClick();
        // A successful like on the work screen also marks the other contestant as liked in the
        // list that is still open.
        assertTrue(TestServer.until(() -> find(list, "已赞 6") != null));
        // The regex keeps the value after the last userId= in the form body, which must be the
        // liked contestant u9.
        assertEquals("u9", server.last("addLikes").getBody().readUtf8().replaceAll(".*userId=([^&]*).*", "$1"));

        work.findViewById(R.id.imageView).performClick();
        assertEquals(SimplePhotoViewActivity.class.getName(), nextStarted(work));
    }

    @Test
    public void workWithoutPhotoCloses() {
        WritingPhotoShowActivity work = Robolectric.buildActivity(WritingPhotoShowActivity.class,
                WritingPhotoShowActivity.newIntent(App.getAppContext(), "g1", "u9", "小红", 2, false, 5)).setup().get();
        // No getUserWorks reply is scripted in this test, so loading the work fails and the screen
        // shows its error toast and finishes.
        TestServer.until(work::isFinishing);
        assertEquals("图片获取失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCountGrowsOnlyOnACompletedShare() throws Exception {
        server.reply("activity/addShare", "{\"success\":true}");
        WritingContestUserLiseActivity list = openList();
        tap(list, "分享 1");
        TestServer.idle();
        ShareDialog dialog = null;
        // Keeps the last ShareDialog among the fragments; if none is showing, dialog stays null
        // and the next line throws.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof ShareDialog ? (ShareDialog) f : dialog;
        }
        // QQ is absent on the test device, so this share never completes and sends no addShare.
        dialog.getView().findViewById(R.id.share_qq).performClick();
        TestServer.idle();
        assertEquals("QQ is not installed: nothing counted", 0, count(server, "addShare"));

        // Reaches the dialog's private uiListener by reflection and reports a completed share;
        // only then is addShare sent and the count goes from 1 to 2.
        Field listener = ShareDialog.class.getDeclaredField("uiListener");
        listener.setAccessible(true);
        ((IUiListener) listener.get(dialog)).onComplete(null);
        assertTrue(TestServer.until(() -> find(list, "分享 2") != null));
    }

    @Test
    public void joinSendsTheContactInfoThenOpensThePhotoSubmit() {
        server.reply("activity/getActivityUserContactInfo", "{\"success\":true,\"obj\":{\"name\":\"小明\",\"phone\":\"13800000000\"}}");
        server.reply("activity/addActivityNotifyUser", "{\"success\":true}");
        WritingContestUserLiseActivity list = openList();
        list.findViewById(R.id.btn_join).performClick();
        TestServer.idle();
        // Takes the contact dialog to be the first fragment; its phone field is filled from the
        // getActivityUserContactInfo reply once that arrives.
        Fragment dialog = list.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestServer.until(() -> "13800000000".equals(((android.widget.TextView) dialog.getView()
                .findViewById(R.id.contact_phone_et)).getText().toString())));
        dialog.getView().findViewById(R.id.contact_submit_btn).performClick();
        assertTrue(TestServer.until(() -> server.last("addActivityNotifyUser") != null));
        TestServer.idle();
        assertTrue(server.last("addActivityNotifyUser").getBody().readUtf8().contains("gradeId=g1"));
        assertEquals(WritingContestPhotoSubmitActivity.class.getName(), nextStarted(list));

        int before = count(server, "getActivityUsers");
        // receiveResult matches this intent against the one the list started in order to find its
        // request code; result code 2 must reload the list exactly once.
        shadowOf(list).receiveResult(WritingContestPhotoSubmitActivity.newIntent(list, "g1", null, true), 2, null);
        TestServer.idle();
        assertEquals("result 2 reloads the list", before + 1, count(server, "getActivityUsers"));
    }
}
