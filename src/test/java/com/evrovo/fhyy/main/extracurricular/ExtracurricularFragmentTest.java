/*
 * Drives the extracurricular tab of MainActivity against a local TestServer. setUp scripts one
 * getExpData reply holding one activity, one subject with one theme, and one news group. It then
 * opens the tab as user u1 and waits until the news row is on screen. Each test finds rows by
 * their text, taps them through the TabViews helpers, and checks with nextStarted which activity
 * class each tap launched. A reply set later in a test is what the next request to that path
 * receives, which the refresh test relies on.
 */
package com.evrovo.fhyy.main.extracurricular;

import static com.evrovo.fhyy.main.TabViews.find;
import static com.evrovo.fhyy.main.TabViews.nextStarted;
import static com.evrovo.fhyy.main.TabViews.openTab;
import static com.evrovo.fhyy.main.TabViews.tabView;
import static com.evrovo.fhyy.main.TabViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.contest.ClazzRoomGroupingActivity;
import com.evrovo.fhyy.contest.ContestActivity;
import com.evrovo.fhyy.expand.VideoListActivity;
import com.evrovo.fhyy.expand.expandPlay.ExpandPlayActivity;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.main.MainActivity;
import com.evrovo.fhyy.news.NewsActivity;
import com.evrovo.fhyy.news.NewsAllListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The extracurricular tab built from getExpData, its taps and its first-run guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ExtracurricularFragmentTest {
    private TestServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The reply has one activity with an empty image, and one subject whose functionModule is
        // exp_video with a single theme of entryNum 12. It also has a news group with one story,
        // and the assertions below look for texts built from these fields.
        server.reply("v2/common/getExpData", "{\"success\":true,\"obj\":{"
                + "\"activityList\":{\"itemList\":[{\"id\":\"act1\",\"image\":\"\"}]},"
                + "\"subjectList\":[{\"name\":\"英语动画\",\"subTitle\":\"看动画学英语\",\"functionModule\":\"exp_video\","
                + "\"moduleThemeList\":[{\"id\":\"t1\",\"name\":\"Peppa\",\"entryNum\":12}]}],"
                + "\"appNewsList\":{\"name\":\"读故事\",\"subTitle\":\"每天一篇\",\"functionModule\":\"interesting_reading\","
                + "\"itemList\":[{\"id\":\"n1\",\"title\":\"A story\",\"summary\":\"Once\",\"hitsZh\":\"5次\"}]}}}");
        // openTab gets the user JSON and the tab id. The wait below blocks until the asynchronous
        // load has put the story row on screen, so every test body starts with a filled list.
        main = openTab("{\"uid\":\"u1\",\"type\":1}", R.id.tab_extracurricular);
        assertTrue(TestServer.until(() -> find(main, "A story") != null));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void rowsComeFromGetExpDataAndEachOpensItsScreen() {
        assertNotNull(find(main, "看动画学英语"));
        // This count text is built from entryNum 12 rather than copied from the reply, since no
        // field holds it verbatim.
        assertNotNull(find(main, "12集全"));
        // This heading is not the name field of appNewsList, which differs, so the news row title
        // does not come from that field.
        assertNotNull(find(main, "趣味阅读"));
        assertNotNull(find(main, "每天一篇"));

        tap(main, "看动画学英语");
        assertEquals(VideoListActivity.class.getName(), nextStarted(main));
        // Idling lets the module-status request sent by the subject tap reach the server before
        // its body is read.
        TestServer.idle();
        // The regex keeps only the moduleId value from the form body, which shows that the tap
        // reports the subject's functionModule.
        assertEquals("exp_video", server.last("updateModuleStatus").getBody().readUtf8().replaceAll(".*moduleId=([^&]*).*", "$1"));
        tap(main, "Peppa");
        assertEquals(ExpandPlayActivity.class.getName(), nextStarted(main));
        tap(main, "A story");
        assertEquals(NewsActivity.class.getName(), nextStarted(main));
        tap(main, "每天一篇");
        assertEquals(NewsAllListActivity.class.getName(), nextStarted(main));
        tap(main, "更多活动");
        assertEquals(ContestActivity.class.getName(), nextStarted(main));

        ((View) find(main, "更多活动").getParent()).performClick();
        assertEquals(ClazzRoomGroupingActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void headerWithoutAnActivityLoadsAndItsTapOpensNothing() {
        // Case 0 sends no activityList at all and case 1 sends an empty itemList; the header must
        // still load in both.
        String[] activityLists = {"", "\"activityList\":{\"itemList\":[]},"};
        for (int i = 0; i < activityLists.length; i++) {
            String subTitle = "副标题" + i;
            // Each round uses its own subtitle, so the wait below can tell the refreshed list from
            // the previous round's list.
            server.reply("v2/common/getExpData", "{\"success\":true,\"obj\":{" + activityLists[i]
                    + "\"subjectList\":[{\"name\":\"S\",\"subTitle\":\"" + subTitle + "\",\"functionModule\":\"f\"}]}}");
            ((MRecyclerView) tabView(main, ExtracurricularFragment.class).findViewById(R.id.recyclerview)).refresh();
            assertTrue(TestServer.until(() -> find(main, subTitle) != null));
            ((View) find(main, "更多活动").getParent()).performClick();
            // With no activity item, the header tap starts nothing, so nextStarted returns null.
            assertNull(nextStarted(main));
        }
    }

    @Test
    public void firstRunGuideShowsOnce() {
        View guide = main.findViewById(R.id.rl_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The flag is already true while the guide is still visible, so it is written when the
        // guide is shown, not when it is tapped away.
        assertTrue(CommonUtils.getBoolean(main, "IS_HIDE_EXTRACURRICULAR", false));
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
    }
}
