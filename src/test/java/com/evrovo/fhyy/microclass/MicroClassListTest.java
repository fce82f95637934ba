/*
 * Tests the series catalogue and the my-courses list under Robolectric, and holds static row
 * helpers that MicroClassDetailTest also uses. setUp logs in user u1 and serves one series, s1,
 * from queryList. In the catalogue, row 0 is a header showing the bought count or a failure text,
 * and series rows start at position 1. Clicking a series opens the detail screen and clicking the
 * header opens my courses. The my-courses test combines queryMyClass and countProgress replies for
 * one bought series.
 */
package com.evrovo.fhyy.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** The series catalogue with its bought-count header, and my courses. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassListTest {
    /**
     * Series s1 as the server sends it; the catalogue reply uses it directly and the my-courses
     * reply nests it under weiClass.
     */
    static final String SERIES = "{\"id\":\"s1\",\"title\":\"自然拼读\",\"description\":\"从字母到单词\",\"price\":\"99\","
            + "\"discountPrice\":\"49\",\"vedioNum\":\"12\",\"viewNum\":\"340\",\"buyNum\":\"56\"}";
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        server.reply("v2/weiClass/queryList", "{\"success\":true,\"obj\":{\"total\":1,\"list\":[" + SERIES + "]}}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /** The text of the view with the given id in the row at position, once that row is shown. */
    static String rowText(Activity activity, int position, int id) {
        // MRecyclerView wraps a RecyclerView, which is what holds the view holders.
        RecyclerView list = ((MRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView();
        // Waits until the row is bound, since binding happens after the data arrives;
        // findViewHolderForAdapterPosition gives null for rows that are not laid out.
        TestServer.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void clickRow(Activity activity, int position) {
        // Unlike rowText this does not wait, so the row must already be bound or the click throws
        // a NullPointerException.
        RecyclerView list = ((MRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Whether the list under root shows the error tip. */
    static boolean showsErrorTip(View root) {
        ArrayList<View> found = new ArrayList<>();
        // A null root, such as a fragment with no view yet, counts as showing no tip.
        if (root != null) {
            // Collects views whose text contains the load-failed retry text.
            root.findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /**
     * Serves buyCountReply for the bought count, launches the catalogue and waits until that
     * request has been made.
     */
    private MicroClassListActivity openCatalogue(String buyCountReply) {
        server.reply("v2/weiClass/getMyBuyNum", buyCountReply);
        MicroClassListActivity activity = Robolectric.buildActivity(MicroClassListActivity.class,
                MicroClassListActivity.newIntent(App.getAppContext())).setup().get();
        TestServer.until(() -> server.last("getMyBuyNum") != null);
        return activity;
    }

    @Test
    public void catalogueShowsSeriesUnderTheHeader() {
        MicroClassListActivity activity = openCatalogue("{\"success\":true,\"obj\":{\"count\":3}}");
        // Row 0 is the header, and a count of 3 is shown as the number of courses.
        assertEquals("共3个学习课程", rowText(activity, 0, R.id.tv_my_class));
        assertEquals("自然拼读", rowText(activity, 1, R.id.title_tv));
        // The list price is shown with a prefix, and the discount price is shown separately.
        assertEquals("原价:¥99", rowText(activity, 1, R.id.price_tv));
        assertEquals("¥49", rowText(activity, 1, R.id.discountprice_tv));
        RecordedRequest list = server.last("queryList");
        // The first page is requested with ten items per page.
        assertEquals("1", list.getRequestUrl().queryParameter("pageIndex"));
        assertEquals("10", list.getRequestUrl().queryParameter("pageSize"));
        assertEquals("u1", server.last("getMyBuyNum").getRequestUrl().queryParameter("userId"));

        clickRow(activity, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MicroClassClassificationActivity.class.getName(), detail.getComponent().getClassName());
        // The series is passed to the detail screen as the parcelable extra item.
        assertEquals("s1", ((MicroClassSeriesListItem) detail.getParcelableExtra("item")).getId());
        clickRow(activity, 0);
        // Clicking the header row opens my courses.
        assertEquals(MyMicroClazzListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerTellsNoCourseAndFailedCount() {
        // Count 0 gives the no-course text and a failed answer gives the failure text, each on a
        // fresh catalogue.
        assertEquals("你还没有添加课程", rowText(openCatalogue("{\"success\":true,\"obj\":{\"count\":0}}"), 0, R.id.tv_my_class));
        assertEquals("获取我的课程数失败", rowText(openCatalogue("{\"success\":false,\"msg\":\"noUser\"}"), 0, R.id.tv_my_class));
    }

    @Test
    public void failedCatalogueShowsTheErrorTip() {
        server.reply("v2/weiClass/queryList", "{\"success\":false,\"msg\":\"not_exists\"}");
        MicroClassListActivity activity = Robolectric.buildActivity(MicroClassListActivity.class,
                MicroClassListActivity.newIntent(App.getAppContext())).setup().get();
        // When the catalogue fails, the retry tip shows in the list itself.
        assertTrue(TestServer.until(() -> showsErrorTip(activity.findViewById(R.id.recyclerview))));
    }

    @Test
    public void myCoursesListsBoughtSeries() {
        // One bought record, b1, points at s1 with the series nested inside it.
        server.reply("v2/weiClass/queryMyClass", "{\"success\":true,\"obj\":{\"count\":1,\"totalPage\":1,\"list\":["
                + "{\"id\":\"b1\",\"weiclassId\":\"s1\",\"weiClass\":" + SERIES + "}]}}");
        server.reply("v2/weiClass/countProgress", "{\"success\":true,\"obj\":[{\"weiClassId\":\"s1\",\"learnCount\":5}]}");
        MyMicroClazzListActivity activity = Robolectric.buildActivity(MyMicroClazzListActivity.class,
                MyMicroClazzListActivity.newIntent(App.getAppContext())).setup().get();
        assertEquals("自然拼读", rowText(activity, 0, R.id.tv_title));
        // The class-hour column shows the series' vedioNum, 12.
        assertEquals("12", rowText(activity, 0, R.id.tv_clazz_hour));
        assertEquals("u1", server.last("queryMyClass").getRequestUrl().queryParameter("userId"));
        // Progress is counted for the bought series' id.
        assertEquals("s1", server.last("countProgress").getRequestUrl().queryParameter("weiClassIds"));
        clickRow(activity, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Clicking the row opens the detail screen with the nested series.
        assertEquals("自然拼读", ((MicroClassSeriesListItem) detail.getParcelableExtra("item")).getTitle());
    }
}
