/*
 * Opens NewsAllListActivity against a TestServer that answers the category dictionary and the news
 * query. It checks that the two pager tabs load ordered by create date and by hits. It checks that
 * picking a category in the filter dialog reloads the shown tab at once and the other tab only
 * when that tab is shown. Finally, tapping a row opens NewsActivity. Each stage waits on exact
 * request counts taken by count.
 */
package com.evrovo.fhyy.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.news.model.NewsListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.mockwebserver.RecordedRequest;

/** Fun reading (NewsAllListActivity): Latest / Hottest tabs and the category filter. */
@RunWith(RobolectricTestRunner.class)
public class NewsAllListActivityTest {
    /**
     * Two items, of which only the first carries createDate; the opened article must take that as
     * its date instead of the short date field.
     */
    private static final String NEWS = "{\"success\":true,\"obj\":{\"total\":2,\"list\":["
            + "{\"id\":\"a1\",\"title\":\"故事一\",\"typeName\":\"故事\",\"hitsZh\":\"1万\",\"hits\":\"10000\","
            + "\"createDate\":\"2020-05-01\",\"date\":\"05-01\"},{\"id\":\"a2\",\"title\":\"故事二\"}]}}";
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        server.reply("v2/common/querySysDic", "{\"success\":true,\"obj\":{\"newsType\":["
                + "{\"id\":\"1\",\"label\":\"故事\",\"value\":\"story\"},{\"id\":\"2\",\"label\":\"科普\",\"value\":\"science\"}]}}")
                .reply("v2/common/queryAppNews", NEWS);
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    /**
     * Counts the recorded requests whose path contains part, counting repeated requests each time.
     */
    private int count(String part) {
        int n = 0;
        for (RecordedRequest r : server.requests()) {
            n += r.getPath().contains(part) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showsBothTabsAndFiltersByCategory() {
        NewsAllListActivity activity = Robolectric.buildActivity(NewsAllListActivity.class,
                NewsAllListActivity.newIntent(App.getAppContext())).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Startup makes one request per tab ordering plus one dictionary request.
        assertTrue(TestServer.until(() -> count("orderBy=createDate") == 1 && count("orderBy=hits") == 1
                && server.last("querySysDic") != null));
        assertTrue(server.last("querySysDic").getPath().contains("types=newsType"));
        MRecyclerView latest = activity.pagerAdapter.getFragment(0).getView().findViewById(R.id.recyclerview);
        MRecyclerView hottest = activity.pagerAdapter.getFragment(1).getView().findViewById(R.id.recyclerview);
        // the hidden tab marks a category change for its next showing only once its list has come
        assertTrue(TestServer.until(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 2
                && hottest.getAdapter() != null));

        // category "故事": the shown tab reloads now, the hidden one when it is shown
        activity.findViewById(R.id.screen_box).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        // findText only matches shown views, so it finds the category row in the open dialog; the
        // dialog must also offer the 全部 entry.
        View row = NewsListActivityTest.findText(spinner.getWindow().getDecorView(), "故事");
        assertTrue(NewsListActivityTest.hasText(spinner.getWindow().getDecorView(), "全部"));
        row.performClick();
        assertTrue(TestServer.until(() -> count("types=story") == 1));
        assertTrue(server.last("types=story").getPath().contains("orderBy=createDate"));
        TestServer.idle();
        // After all pending work has run there is still exactly one story request, so the hidden
        // tab has not reloaded early.
        assertEquals(1, count("types=story"));

        pager.setCurrentItem(1);
        // Showing the second tab makes its own request, now with the category and ordered by hits.
        assertTrue(TestServer.until(() -> count("types=story") == 2));
        assertTrue(server.last("types=story").getPath().contains("orderBy=hits"));

        // a row opens the article with the create date as its date
        pager.setCurrentItem(0);
        // Lets the pager settle so that the first row of the latest tab is laid out for
        // findViewByPosition.
        TestServer.idle();
        latest.getRecyclerView().getLayoutManager().findViewByPosition(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        NewsListItem item = next.getParcelableExtra("item");
        assertEquals("a1", item.getId());
        assertEquals("2020-05-01", item.getDate());
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
    }
}
