/*
 * Checks how each question kind is graded on its ListenExerciseFragment page, and where the
 * sentence score switches from encouragement to a number. setUp opens one activity with four
 * questions, so pages 0 to 3 are the word bank, typed letter, ordering and picture questions. Each
 * test taps or types on its page, then reads collectAnswer, the user answer and isRight.
 * collectAnswer returns false while an answer is incomplete.
 */
package com.evrovo.fhyy.microclass.exercise;

import static com.evrovo.fhyy.microclass.exercise.ExerciseTest.open;
import static com.evrovo.fhyy.microclass.exercise.ExerciseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseFragment;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.microclass.exercise.model.VoiceItem;
import com.evrovo.fhyy.microclass.model.bean.VoiceExerciseItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

/** Answer checking of each question type, and the score box's colour threshold. */
@RunWith(RobolectricTestRunner.class)
public class GradingTest {
    /**
     * Two blanks. The right option's content, split on semicolons, gives the expected word for
     * each blank in order, so am then cat is right and am then dog is wrong.
     */
    static final String BANK = "{\"type\":\"1\",\"category\":\"3\",\"title\":\"I |space<||>space| a |space<||>space|.\","
            + "\"optionList\":[{\"content\":\"am;cat\",\"right\":true},{\"content\":\"cat;am;dog\"}]}";
    /**
     * One blank between b and g, right only when a is typed.
     */
    static final String TYPED = "{\"type\":\"1\",\"category\":\"4\",\"title\":\"b|space<||>space|g\","
            + "\"optionList\":[{\"content\":\"a\",\"right\":true}]}";
    /**
     * Each option's answerIndex gives its place, so the right answer reads 2,1 in option order.
     */
    static final String ORDER = "{\"type\":\"1\",\"category\":\"6\",\"title\":\"Order\","
            + "\"optionList\":[{\"content\":\"first\",\"answerIndex\":2},{\"content\":\"second\",\"answerIndex\":1}]}";
    /**
     * Image options lettered A and B; B is right.
     */
    static final String PICTURE = "{\"type\":\"1\",\"category\":\"1\","
            + "\"optionList\":[{\"abc\":\"A\",\"contentImage\":\"a.png\"},{\"abc\":\"B\",\"contentImage\":\"b.png\",\"right\":true}]}";
    TestServer server;
    ExerciseActivity activity;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1}");
        // Each test gets its own activity, built from all four questions in this order.
        activity = open(server, "{\"quesList\":[" + BANK + "," + TYPED + "," + ORDER + "," + PICTURE + "]}");
    }

    @After
    public void tearDown() throws IOException {
        server.close();
    }

    private ListenExerciseFragment page(int i) {
        return (ListenExerciseFragment) activity.fragments.get(i);
    }

    /** Taps child i of the flex row at position. */
    private void tap(ListenExerciseFragment page, int position, int child) {
        ((ViewGroup) row(page, position)).getChildAt(child).performClick();
        TestServer.idle();
    }

    @Test
    public void wordBankBlanksAreRightOnlyWithTheExpectedWords() {
        ListenExerciseFragment bank = page(0);
        tap(bank, 1, 1); // "am" fills the first blank
        // Only one blank is filled, so the answer is still incomplete.
        assertFalse(bank.collectAnswer());
        tap(bank, 1, 2); // "dog" fills the second
        QuestionItem q = bank.getQuestion();
        assertTrue(bank.collectAnswer());
        // Filled blanks are joined with a comma in blank order.
        assertEquals("am,dog", q.getUserAnswer());
        assertFalse(q.isRight());
        tap(bank, 0, 3); // the second blank gives "dog" back
        tap(bank, 1, 0); // "cat"
        assertTrue(bank.collectAnswer());
        assertTrue(q.isRight());
        // Refilling the second blank left the first one's am in place.
        assertEquals("am", ((TextView) ((ViewGroup) row(bank, 0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void typedLettersAreCheckedAgainstTheRightOption() {
        ListenExerciseFragment typed = page(1);
        // Child 1 of the flex row is the blank's input box.
        EditText box = (EditText) ((ViewGroup) row(typed, 0)).getChildAt(1);
        box.setText("e");
        // A filled box counts as complete even when wrong; rightness is judged separately.
        assertTrue(typed.collectAnswer());
        assertFalse(typed.getQuestion().isRight());
        box.setText("a");
        assertTrue(typed.collectAnswer());
        assertTrue(typed.getQuestion().isRight());
    }

    @Test
    public void orderingIsRightWhenEveryOptionHoldsItsNumber() {
        ListenExerciseFragment order = page(2);
        // Built from the answerIndex values before any tap.
        assertEquals("2,1", order.getQuestion().getRightAnswer());
        tap(order, 3, 1); // "2" goes to the first option
        // With only one option numbered, the answer is still incomplete.
        assertFalse(order.collectAnswer());
        tap(order, 3, 0); // "1" goes to the second
        assertTrue(order.collectAnswer());
        assertEquals("2,1", order.getQuestion().getUserAnswer());
        assertTrue(order.getQuestion().isRight());
        // Tapping an option row hands its number back, so the answer is incomplete again.
        row(order, 1).performClick(); // takes "2" back from the first option
        TestServer.idle();
        assertFalse(order.collectAnswer());
    }

    @Test
    public void pictureChoiceIsSingleSelect() {
        ListenExerciseFragment picture = page(3);
        row(picture, 0).performClick();
        TestServer.idle();
        assertEquals("A", picture.getQuestion().getUserAnswer());
        assertFalse(picture.getQuestion().isRight());
        row(picture, 1).performClick();
        TestServer.idle();
        // Picking B replaces A, since only one letter is kept.
        assertEquals("B", picture.getQuestion().getUserAnswer());
        assertTrue(picture.getQuestion().isRight());
    }

    /**
     * 69 and 70 sit on either side of the threshold: below 70 the box shows encouragement, from 70
     * the number with its unit.
     */
    @Test
    public void scoreBelowSeventyShowsEncouragement() {
        assertEquals("加油", scoreText(69));
        assertEquals("70分", scoreText(70));
    }

    /**
     * Binds a single title row, view type 0, carrying an evaluation result and the given score,
     * directly through VoiceExerciseAdapter; the listener is null because nothing is clicked.
     */
    private String scoreText(int score) {
        VoiceExerciseItem sentence = JSON.parseObject("{\"text\":\"Hi\",\"readSex\":\"A\"}", VoiceExerciseItem.class);
        VoiceItem item = new VoiceItem().setItemViewType(0).setItem(sentence).setEvaluationResult(new Result()).setEvaluationSocre(score);
        VoiceExerciseAdapter adapter = new VoiceExerciseAdapter(activity, Collections.singletonList(item), true, false, null);
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.getTextView(R.id.score_tv).getText().toString();
    }
}
