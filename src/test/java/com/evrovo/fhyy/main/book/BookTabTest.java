/*
 * Starts MainActivity for a logged-in user against canned banner, module-status, user-info,
 * finish-rate and book replies, and checks the book tab: banners at top and bottom, the book title
 * row, the module and class-module grids, first-run guides, holiday-homework rows, red dots and
 * refreshes. Rows are found through the tab's adapter by view type because positions move as rows
 * arrive; the tall screen keeps the rows laid out so their view holders can be clicked.
 */
package com.evrovo.fhyy.main.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.model.event.bus.RefreshEvent;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.main.MainActivity;
import com.evrovo.fhyy.main.book.model.BookCategoryItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** The book tab of MainActivity, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BookTabTest {
    /**
     * The banner with position "2" ends up in the top row's banner list and the one with position
     * "1" as the last row's banner item.
     */
    private static final String BANNERS = "{\"success\":true,\"obj\":[{\"id\":\"t1\",\"title\":\"顶部\",\"position\":\"2\"},"
            + "{\"id\":\"t2\",\"title\":\"底部\",\"position\":\"1\"}]}";
    private TestServer server;
    private MainActivity main;
    /** Seconds the book reply is held back. */
    private long bookDelay;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        server.reply("v2/common/queryBanner", BANNERS);
        // homework_student is the only module flag set; getMyInfo supplies class c1 for the
        // finish-rate request, whose reply of 60 becomes the row's percent.
        server.reply("v2/common/queryModuleStatus", "{\"success\":true,\"attributes\":{\"homework_student\":true}}");
        server.reply("v2/login/getMyInfo", "{\"success\":true,\"obj\":{\"clazzId\":\"c1\"}}");
        server.reply("queryPackageFinishRateByStudent", "{\"success\":true,\"obj\":60}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Book reply with the id, a name of 书 plus the id, the module ids joined by |, and an alias
     * string whose second entry, 课文视频, the tests expect on the second module.
     */
    private static String book(String id, String modules) {
        return "{\"success\":true,\"attributes\":{\"book\":{\"id\":\"" + id + "\",\"name\":\"书" + id
                + "\"},\"moduleStr\":\"" + modules + "\",\"aliasStr\":\"|课文视频\"}}";
    }

    /** Logs a user of the given type in, opens MainActivity and waits for the book tab's modules. */
    private void start(int userType, String modules) {
        // Set before the activity is built so its first book request gets this reply, held back
        // bookDelay seconds; the wait needs both the module row and the banner row filled, then
        // idle lets the adapter settle.
        server.reply("book/get", new MockResponse().setBody(book("b1", modules)).setHeadersDelay(bookDelay, TimeUnit.SECONDS));
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":" + userType + "}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestServer.until(() -> row(rowOfType(2)).getListBookModel() != null && row(0).getListBanner() != null));
        TestServer.idle();
    }

    private MRecyclerView list() {
        // The book tab's fragment is tagged tab0.
        return main.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerview);
    }

    /** The tab's current adapter (a refresh builds a new one). */
    private BookAdapter adapter() {
        return (BookAdapter) list().getAdapter();
    }

    private BookCategoryItem row(int position) {
        return adapter().getItem(position);
    }

    /**
     * Position of the first row of the given view type, or -1 when there is none; each call reads
     * the current adapter.
     */
    private int rowOfType(int type) {
        for (int i = 0; i < adapter().getItemCount(); i++) {
            if (adapter().getItemViewType(i) == type) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> ids(List<BookModelItem> items) {
        List<String> ids = new ArrayList<>();
        for (BookModelItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    /** The view of a row, laid out on the tall screen. */
    private View rowView(int position) {
        // The view holder is null for a row that is not laid out; the h2400dp qualifier makes the
        // screen tall enough for the rows these tests click.
        return list().getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the index-th laid-out child of the grid inside the first row of the given type.
     */
    private void clickChild(int type, int index) {
        RecyclerView grid = rowView(rowOfType(type)).findViewById(R.id.book_grid_rv);
        grid.getChildAt(index).performClick();
    }

    /**
     * Counts recorded requests whose path contains path as a substring.
     */
    private int count(String path) {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : server.requests()) {
            n += r.getPath().contains(path) ? 1 : 0;
        }
        return n;
    }

    /** The first-run guides shown over the screen. */
    private List<GuideView> guides() {
        // Guides are looked for only among the decor view's direct children.
        List<GuideView> shown = new ArrayList<>();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                shown.add((GuideView) decor.getChildAt(i));
            }
        }
        return shown;
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsBannersClassRowAndModulesOfTheBook() {
        start(1, "8|13|34|40|99");
        // No book picked yet: the default book.
        assertEquals("4ykkMYxV96Ug1LxYdjzR2x", server.last("book/get").getRequestUrl().queryParameter("id"));
        assertEquals("u1", server.last("book/get").getRequestUrl().queryParameter("puserId"));
        assertEquals("顶部", row(0).getListBanner().get(0).getTitle());
        assertEquals("底部", row(adapter().getItemCount() - 1).getBannerItem().getTitle());
        // The title row sits right before the module row, so rowOfType(2) - 1 finds it.
        assertEquals("书b1", row(rowOfType(2) - 1).getListTitleItem().getTitle());
        // Class modules (33/34/35/37/39/40) go to the class row, unknown ids are dropped, aliases rename.
        assertEquals("[34, 40]", ids(row(rowOfType(3)).getListClass()).toString());
        assertEquals("[8, 13]", ids(row(rowOfType(2)).getListBookModel()).toString());
        // 8 keeps its own name; 13 takes 课文视频 from the alias string.
        assertEquals("课文视频", row(rowOfType(2)).getListBookModel().get(1).getName());
        // Closing the search box's guide shows the guide on the class row's mistakes module.
        GuideView search = guides().get(0);
        // The first guide belongs to the search box; one click replaces it, so there is still one
        // guide, but a different object.
        search.performClick();
        assertEquals(1, guides().size());
        assertTrue(guides().get(0) != search);
    }

    @Test
    public void moduleOpensItsScreenAndClearsItsRedDot() {
        start(1, "8|34");
        // Module 8 opens the module list for book b1; class module 34 opens the student homework
        // list and then a module-status update is sent.
        clickChild(2, 0);
        Intent intent = nextStarted();
        assertEquals("com.evrovo.fhyy.book.datalist.ModuleListActivity", intent.getComponent().getClassName());
        assertEquals("b1", intent.getStringExtra("bookId"));
        clickChild(3, 0);
        assertEquals("com.evrovo.fhyy.book.homework.student.StudentHomeworkListActivity", nextStarted().getComponent().getClassName());
        assertTrue(TestServer.until(() -> server.last("v2/common/updateModuleStatus") != null));
    }

    @Test
    public void schoolUserGetsVipDialogOutsideItsModules() {
        // User type 4: module 8 starts nothing and shows an alert dialog, which is dismissed
        // before class module 35 opens class management.
        start(4, "8|35");
        clickChild(2, 0);
        assertNull(nextStarted());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        clickChild(3, 0);
        assertEquals("com.evrovo.fhyy.me.clazz.ClazzManagementActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchedBookIsTheOneShown() {
        start(1, "8|13");
        // Tapping the title row opens the book switcher; the test then saves b2 and delivers
        // result 1002 itself, which makes the tab load b2.
        rowView(rowOfType(2) - 1).performClick();
        Intent intent = nextStarted();
        assertEquals(BookSwitchActivity.class.getName(), intent.getComponent().getClassName());
        server.reply("book/get", book("b2", "13"));
        CommonUtils.saveString(main, "BOOK_ID", "b2");
        shadowOf(main).receiveResult(intent, 1002, null);
        assertTrue(TestServer.until(() -> "书b2".equals(row(rowOfType(2) - 1).getListTitleItem().getTitle())));
        // The next book request asks for the id saved under BOOK_ID.
        assertEquals("b2", server.last("book/get").getRequestUrl().queryParameter("id"));
        assertEquals("[13]", ids(row(rowOfType(2)).getListBookModel()).toString());
        // the first book's alias for 13 stays with that book
        assertEquals("课文动画", row(rowOfType(2)).getListBookModel().get(0).getName());
    }

    @Test
    public void bannerTapOpensItsPage() {
        // the book and banner replies land together after the first frame has laid out an empty banner
        bookDelay = 3;
        // Both replies are held back three seconds; the wait needs the banner row bound with a
        // first page in its pager.
        server.reply("v2/common/queryBanner", new MockResponse().setBody(BANNERS).setHeadersDelay(bookDelay, TimeUnit.SECONDS));
        start(1, "8");
        View[] page = new View[1];
        assertTrue(TestServer.untilOnClock(() -> {
            RecyclerView.ViewHolder row = list().getRecyclerView().findViewHolderForAdapterPosition(0);
            page[0] = row == null ? null : ((ViewPager) row.itemView.findViewById(R.id.book_banner_pager)).getChildAt(0);
            return page[0] != null;
        }));
        page[0].performClick();
        assertEquals("com.evrovo.fhyy.news.NewsActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void holidayHomeworkRows() {
        start(1, "8|42");
        // Module 42 for a student adds a row of view type 8 at position 2, filled from the
        // finish-rate request for class c1.
        assertTrue(TestServer.until(() -> rowOfType(8) == 2));
        assertEquals("c1", server.last("queryPackageFinishRateByStudent").getRequestUrl().queryParameter("clazzId"));
        assertEquals(60, row(2).getZybPercent());
        rowView(2).performClick();
        assertEquals("com.evrovo.fhyy.main.holidayhomework.zzy.ZzyActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void tipTappedTwiceKeepsOneAssignRow() throws InterruptedException {
        // A failed first book reply leaves a tips row in the module row's place; tapping the tip
        // requests the book again.
        server.reply("book/get", "{\"success\":false,\"msg\":\"忙\"}");
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TestServer.until(() -> row(rowOfType(2)).getTipsItem() != null));
        View tip = rowView(rowOfType(2)).findViewById(R.id.book_tips_tv);
        server.reply("book/get", book("b1", "8|42|43"));
        tip.performClick();
        // Polls for up to 500 × 10 ms = 5 s until the first tap's book request is recorded, so the
        // next reply set is the one the second tap gets.
        for (int i = 0; i < 500 && count("book/get") < 2; i++) {
            Thread.sleep(10);
        }
        // the second tap's book lands once the first has put in the assign row and the finish-rate row in front of it
        server.reply("book/get", new MockResponse().setBody(book("b1", "8|42|43")).setHeadersDelay(3, TimeUnit.SECONDS));
        tip.performClick();
        // The wait accepts only type 8 at position 2 and type 7 at position 4, and two finish-rate
        // requests show that both replies were handled before counting.
        assertTrue(TestServer.until(() -> rowOfType(8) == 2 && rowOfType(7) == 4));
        assertTrue(TestServer.until(() -> count("queryPackageFinishRateByStudent") == 2));
        TestServer.idle();
        int assignRows = 0;
        // Counts view-type 7 rows over the whole adapter; after both replies there must still be
        // one.
        for (int i = 0; i < adapter().getItemCount(); i++) {
            assignRows += adapter().getItemViewType(i) == 7 ? 1 : 0;
        }
        assertEquals(1, assignRows);
    }

    @Test
    public void teacherHolidayRowOpensAssignScreen() {
        // For a teacher, module 43 puts a row of view type 7 at position 2, which opens
        // ZybActivity.
        start(2, "8|43");
        assertEquals(2, rowOfType(7));
        rowView(2).performClick();
        assertEquals("com.evrovo.fhyy.main.holidayhomework.ZybActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void redDotsAndRefreshEvent() {
        start(1, "8|34");
        // The first class-module item, 34, comes to show a new-message dot; posting
        // RefreshEvent(1) then makes the tab request the book again.
        assertTrue(TestServer.until(() -> row(rowOfType(3)).getListClass().get(0).isHasNewMessage()));
        int before = count("book/get");
        EventBus.getDefault().post(new RefreshEvent(1));
        assertTrue(TestServer.until(() -> count("book/get") > before));
    }
}
