/*
 * Checks that ModuleListActivity chooses its list request by the module id it is given: 8 loads
 * listen units by bookId, 23 loads word units by moduleId, 13 loads videos and 25 loads exercises.
 * Each test scripts the reply, opens the activity for book b1 and waits on the RecyclerView's
 * laid-out child count. Exercise rows expand in place into their questions and collapse again on a
 * second click.
 */
package com.evrovo.fhyy.book.datalist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A module list loads by the module's type for the book and shows its rows; an exercise row opens its questions. */
@RunWith(RobolectricTestRunner.class)
public class ModuleListTest {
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
     * Every list opens for book b1 and only the module id varies; the returned view is the
     * RecyclerView inside the MRecyclerView wrapper.
     */
    private RecyclerView open(String moduleId) {
        ModuleListActivity activity = Robolectric.buildActivity(ModuleListActivity.class, ModuleListActivity.newIntent(
                App.getAppContext(), "b1", new BookModelItem(moduleId, "课本点读", 0, false))).setup().get();
        return ((MRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView();
    }

    @Test
    public void listenModuleShowsItsUnits() {
        // The listen reply carries its rows under attributes.listenList, whereas the other module
        // types read theirs from obj.
        server.reply("moduleListen/list", "{\"success\":true,\"attributes\":{\"listenList\":"
                + "[{\"id\":\"u1\",\"name\":\"Unit 1\"},{\"id\":\"u2\",\"name\":\"Unit 2\"}]}}");
        RecyclerView list = open("8");
        assertTrue(TestServer.until(() -> list.getChildCount() == 2));
        assertEquals("b1", server.last("moduleListen/list").getRequestUrl().queryParameter("bookId"));
        assertEquals("Unit 2", ((TextView) list.getChildAt(1).findViewById(R.id.task_name_tv)).getText().toString());
    }

    @Test
    public void eachTypeHasItsRequestAndErrorsShow() {
        server.reply("moduleWord/wordUnitList", "{\"success\":true,\"obj\":[{\"id\":\"w1\",\"name\":\"Words 1\"}]}");
        RecyclerView list = open("23");
        assertTrue(TestServer.until(() -> list.getChildCount() == 1));
        assertEquals("23", server.last("moduleWord/wordUnitList").getRequestUrl().queryParameter("moduleId"));

        // A 500 on the video list only has to raise some toast; its text is not fixed here.
        server.reply("moduleVideo/list", 500, "");
        open("13");
        assertTrue(TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    @Test
    public void exerciseRowOpensAndClosesItsQuestions() {
        server.reply("moduleExerciseEn/exerciseList", "{\"success\":true,\"obj\":[{\"id\":\"e1\",\"name\":\"Unit 1\"},{\"id\":\"e2\",\"name\":\"Unit 2\"}]}");
        server.reply("moduleExerciseEn/quesitonList", "{\"success\":true,\"obj\":[{\"title\":\"Q one\"},{\"title\":\"Q two\"}]}");
        RecyclerView list = open("25");
        assertTrue(TestServer.until(() -> list.getChildCount() == 2));
        list.getChildAt(0).performClick();
        // Expanding exercise e1 inserts its two questions right below it, so the rows become Unit
        // 1, Q one, Q two, Unit 2 and index 2 holds Q two.
        assertTrue(TestServer.until(() -> list.getChildCount() == 4));
        assertEquals("e1", server.last("moduleExerciseEn/quesitonList").getRequestUrl().queryParameter("exerciseId"));
        assertEquals("Q two", ((TextView) list.getChildAt(2).findViewById(R.id.task_name_tv)).getText().toString());
        list.getChildAt(0).performClick();
        // Collapsing removes the questions again, so Unit 2 is back at index 1, read from the
        // exercise row's own text view.
        assertTrue(TestServer.until(() -> list.getChildCount() == 2));
        assertEquals("Unit 2", ((TextView) list.getChildAt(1).findViewById(R.id.list_content)).getText().toString());
    }
}
