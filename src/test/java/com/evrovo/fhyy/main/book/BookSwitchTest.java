/*
 * Starts BookSwitchActivity against a canned book-list reply and checks that the row of the book
 * passed in the intent is masked, and that picking a row saves its id under BOOK_ID, sets result
 * code 1002 and finishes. Without a book id in the intent no row is masked.
 */
package com.evrovo.fhyy.main.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.framework.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The switch screen lists the books, marks the current one, and saves the one picked. */
@RunWith(RobolectricTestRunner.class)
public class BookSwitchTest {
    private TestServer server;

    @Before
    public void setUp() throws IOException {
        // Each test gets its own server, closed in tearDown.
        server = TestServer.start();
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    @Test
    public void pickBookSavesItAndReturns1002() {
        server.reply("book/list", "{\"success\":true,\"attributes\":{\"bookList\":["
                + "{\"id\":\"b1\",\"name\":\"一年级上册\"},{\"id\":\"b2\",\"name\":\"一年级下册\"}]}}");
        // createIntent passes b1 as the current book, so its row shows the mask.
        BookSwitchActivity activity = Robolectric.buildActivity(BookSwitchActivity.class,
                BookSwitchActivity.createIntent(App.getAppContext(), "b1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Waits until both rows are laid out; the list request asks for book type 1.
        assertTrue(TestServer.until(() -> list.getChildCount() == 2));
        assertEquals("1", server.last("book/list").getRequestUrl().queryParameter("bookType"));

        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.book_mask_box).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.book_mask_box).getVisibility());
        list.getChildAt(1).performClick();
        // Tapping the second row stores its id, returns 1002 and finishes at once.
        assertEquals("b2", CommonUtils.getString(activity, "BOOK_ID", ""));
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedWithoutABookMarksNone() {
        server.reply("book/list", "{\"success\":true,\"attributes\":{\"bookList\":[{\"id\":\"b1\",\"name\":\"一年级上册\"}]}}");
        // A plain intent with no book id.
        BookSwitchActivity activity = Robolectric.buildActivity(BookSwitchActivity.class,
                new Intent(App.getAppContext(), BookSwitchActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(TestServer.until(() -> list.getChildCount() == 1));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.book_mask_box).getVisibility());
    }
}
