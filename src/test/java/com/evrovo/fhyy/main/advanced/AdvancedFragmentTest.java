/*
 * Opens the advanced tab of MainActivity for a student or a teacher against canned sentence and
 * module replies, then checks what the tab shows and which activity, if any, each tap starts. It
 * uses the TabViews helpers, which find shown views by exact text and click the nearest clickable
 * ancestor, and TestServer to wait for the replies to be drawn.
 */
package com.evrovo.fhyy.main.advanced;

import static com.evrovo.fhyy.main.TabViews.find;
import static com.evrovo.fhyy.main.TabViews.nextStarted;
import static com.evrovo.fhyy.main.TabViews.openTab;
import static com.evrovo.fhyy.main.TabViews.tap;
import static com.evrovo.fhyy.main.TabViews.tabView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.VideoPlayActivity;
import com.evrovo.fhyy.expand.ExpandDirectoryActivity;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.main.MainActivity;
import com.evrovo.fhyy.main.advanced.model.ModuleItem;
import com.evrovo.fhyy.main.find.LookUpWordActivity;
import com.evrovo.fhyy.main.sentence.SentenceListActivity;
import com.evrovo.fhyy.microclass.MicroClassListActivity;
import com.evrovo.fhyy.news.NewsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The advanced tab from the main screen: sentence card, module grid, videos, book-store tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class AdvancedFragmentTest {
    /**
     * Saved-user JSON: user u1 of type 1 and user u2 of type 2.
     */
    private static final String STUDENT = "{\"uid\":\"u1\",\"type\":1}";
    private static final String TEACHER = "{\"uid\":\"u2\",\"type\":2}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The scanCountZh of 12 shows as "12人已读" for a student.
        server.reply("sentence/getSentences", "{\"success\":true,\"obj\":[{\"content\":\"Practice makes perfect.\","
                + "\"publishDate\":\"2026-12-16\",\"scanCountZh\":\"12\"}]}");
        // Five modules: 配音秀 is marked developing, 拓展视频 carries one video entry, and 微课 is the only
        // one of type 2.
        server.reply("v2/common/getAdvData", "{\"success\":true,\"obj\":["
                + "{\"id\":\"m0\",\"name\":\"查字典\",\"moduleId\":\"0\",\"type\":1},"
                + "{\"id\":\"m2\",\"name\":\"配音秀\",\"moduleId\":\"2\",\"type\":1,\"developing\":true},"
                + "{\"id\":\"m4\",\"name\":\"双语阅读\",\"moduleId\":\"4\",\"type\":1},"
                + "{\"id\":\"m3\",\"name\":\"拓展视频\",\"moduleId\":\"3\",\"type\":1,"
                + "\"entryList\":[{\"name\":\"Video A\",\"videoPath\":\"a.mp4\",\"playTimesZh\":\"3次播放\"}]},"
                + "{\"id\":\"m5\",\"name\":\"微课\",\"moduleId\":\"5\",\"type\":2,\"bgkImg\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Both the video title and the sentence must be shown before a test goes on, since they come
     * from two separate replies.
     */
    private MainActivity open(String user) {
        MainActivity main = openTab(user, R.id.tab_advanced);
        assertTrue(TestServer.until(() -> find(main, "Video A") != null && find(main, "Practice makes perfect.") != null));
        return main;
    }

    @Test
    public void studentSeesTheTabAndEachRowOpensItsScreen() {
        MainActivity main = open(STUDENT);
        // The module request carries the saved user's type, "1" for the student.
        assertEquals("1", server.last("getAdvData").getRequestUrl().queryParameter("puserType"));
        assertNotNull(find(main, "12人已读"));
        assertNotNull(find(main, "拓展视频"));
        assertNotNull(find(main, "3次播放"));

        main.findViewById(R.id.search_box).performClick();
        assertEquals(LookUpWordActivity.class.getName(), nextStarted(main));
        tap(main, "Practice makes perfect.");
        assertEquals(SentenceListActivity.class.getName(), nextStarted(main));
        tap(main, "查字典");
        assertEquals(LookUpWordActivity.class.getName(), nextStarted(main));
        tap(main, "双语阅读");
        assertEquals(NewsListActivity.class.getName(), nextStarted(main));
        tap(main, "更多");
        assertEquals(ExpandDirectoryActivity.class.getName(), nextStarted(main));
        tap(main, "Video A");
        assertEquals(VideoPlayActivity.class.getName(), nextStarted(main));

        // A module marked developing starts no activity and shows a coming-soon dialog instead;
        // idle runs pending work before the dialog is looked up.
        tap(main, "配音秀");
        assertNull("a module in development opens nothing", nextStarted(main));
        TestServer.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "即将上线，敬请期待~"));
    }

    @Test
    public void bookStoreTileOpensItsModule() {
        MainActivity main = open(STUDENT);
        android.support.v7.widget.RecyclerView list = ((com.evrovo.fhyy.framework.widget.rview.MRecyclerView)
                tabView(main, AdvancedFragment.class).findViewById(R.id.recyclerview)).getRecyclerView();
        // The last adapter row, of view type 6, has a view holder only once scrolled into view, so
        // the holder is looked up after the scroll and idle.
        int last = list.getAdapter().getItemCount() - 1;
        assertEquals(6, list.getAdapter().getItemViewType(last));
        list.scrollToPosition(last);
        TestServer.idle();
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        assertEquals(MicroClassListActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void moduleRowShowsTheModulesItIsGiven() {
        MainActivity main = open(STUDENT);
        AdvancedAdapter adapter = (AdvancedAdapter) ((MRecyclerView) tabView(main, AdvancedFragment.class)
                .findViewById(R.id.recyclerview)).getAdapter();
        // Row 2 is the module grid, view type 4; setItem swaps in a row holding one new module,
        // and the wait checks that the grid redraws with its name.
        assertEquals(4, adapter.getItemViewType(2));
        ModuleItem module = new ModuleItem();
        module.setName("新模块");
        adapter.setItem(2, adapter.getItem(2).setListMoudle(Collections.singletonList(module)));
        assertTrue(TestServer.until(() -> find(main, "新模块") != null));
    }

    @Test
    public void teacherGetsTheShortSentenceRowAndTheVipDialogForVideos() {
        MainActivity main = open(TEACHER);
        // The teacher gets a sentence row with no reader count.
        assertNull("the teacher row has no reader count", find(main, "12人已读"));
        tap(main, "Video A");
        // For a teacher neither the video nor 更多 starts an activity; a dialog is shown in its
        // place.
        assertNull(nextStarted(main));
        tap(main, "更多");
        assertNull(nextStarted(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
