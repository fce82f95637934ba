/*
 * Checks NewsListActivity with the bilingual type. It loads pages of ten from the list endpoint,
 * loads the next page when scrolled to the end, and stops after totalPage. A tapped row opens
 * NewsActivity, and a failed load shows the server's message as a tip that reloads when tapped.
 * page builds the server replies, and findText and hasText, which NewsAllListActivityTest also
 * uses, search the shown views for an exact text.
 */
package com.evrovo.fhyy.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.main.find.presenter.InformationPresenter;
import com.evrovo.fhyy.news.model.NewsListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Bilingual reading list (NewsListActivity) paged through InformationPresenter. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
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
     * Builds a reply with count items numbered from from: ids n<i>, titles 标题<i>, hits <i>, and a
     * date whose day cycles through 1 to 9 by i % 9 + 1. The total is fixed at 12 whatever is
     * asked. For example, page(11, 2, 2) gives n11 with day 3 and n12 with day 4.
     */
    static String page(int from, int count, int totalPage) {
        StringBuilder b = new StringBuilder("{\"success\":true,\"attributes\":{\"total\":12,\"totalPage\":"
                + totalPage + ",\"dataList\":[");
        for (int i = from; i < from + count; i++) {
            b.append(i > from ? "," : "").append("{\"id\":\"n").append(i).append("\",\"title\":\"标题")
                    .append(i).append("\",\"date\":\"2020-01-0").append(i % 9 + 1).append("\",\"hits\":\"")
                    .append(i).append("\"}");
        }
        return b.append("]}}").toString();
    }

    private NewsListActivity start() {
        Intent intent = NewsListActivity.createIntent(App.getAppContext(),
                InformationPresenter.InformationType.EBILINGUALREAD);
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheListAndOpensAnArticle() {
        // Page 1 holds ten items with totalPage 2, and page 2 holds the last two.
        server.reply("appNews/list?", page(1, 10, 2)).reply("appNews/list?puserId=&pageSize=10&pageIndex=2", page(11, 2, 2));
        NewsListActivity activity = start();
        MRecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        // Everything from &clientType= onward is cut before comparing, leaving the user, paging
        // and type parameters.
        assertEquals("/appNews/list?puserId=&pageSize=10&pageIndex=1&type=bilingual",
                server.last("appNews/list").getPath().replaceAll("&clientType=.*", ""));

        // A scroll far past the end reaches the last row and triggers load-more.
        list.getRecyclerView().scrollBy(0, 100000);
        assertTrue(TestServer.until(() -> list.getAdapter().getItemCount() == 12));
        assertTrue(server.last("appNews/list").getPath().contains("pageIndex=2&"));
        // the last page: no further load-more
        list.getRecyclerView().scrollBy(0, 100000);
        TestServer.idle();
        // Only two requests are made, because reaching totalPage 2 stops further loading.
        assertEquals(2, server.requests().size());

        // Scrolls back so that the first row is laid out again before findViewByPosition.
        list.getRecyclerView().scrollToPosition(0);
        TestServer.idle();
        View row = list.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("标题1", ((TextView) row.findViewById(R.id.news_list_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n1", ((NewsListItem) next.getParcelableExtra("item")).getId());
    }

    @Test
    public void errorShowsTheTipAndTheTipReloads() {
        // The failed reply carries msg noUser, and the list shows 用户不存在 for it.
        server.reply("appNews/list?", "{\"success\":false,\"msg\":\"noUser\"}");
        NewsListActivity activity = start();
        MRecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(TestServer.until(() -> hasText(list, "用户不存在")));

        // The reply is swapped before the tap, so the reload tapped from the tip's parent gets
        // three items; that makes two requests in all.
        server.reply("appNews/list?", page(1, 3, 1));
        ((View) findText(list, "用户不存在").getParent()).performClick();
        assertTrue(TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        assertEquals(2, server.requests().size());
    }

    static boolean hasText(View root, String text) {
        return findText(root, text) != null;
    }

    /**
     * Searches depth-first and returns the first TextView that is shown and whose text equals text
     * exactly, or null. isShown also checks ancestors, so views inside hidden groups are skipped.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
