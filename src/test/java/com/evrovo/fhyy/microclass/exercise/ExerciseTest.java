/*
 * Drives the chapter exercise screen end to end under Robolectric. Each test scripts replies on a
 * local TestServer, starts ExerciseActivity through open() or an intent, and then taps rows,
 * buttons and recorders on the fragments the activity builds from the reply. The static helpers
 * lay out a fragment's list, fetch a row's view, read texts and bind adapter rows, and GradingTest
 * imports open() and row() from here. Before each test a logged-in user u1 and a 400 ms shadow
 * clip for MP3 are set up. The evaluator result property is set only by the tests that need it and
 * is cleared after every test.
 */
package com.evrovo.fhyy.microclass.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.TestServer;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseFragment;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.microclass.MicroClassClassificationActivity;
import com.evrovo.fhyy.microclass.MicroClassDirectoryFragment;
import com.evrovo.fhyy.microclass.exercise.model.ImitateItem;
import com.evrovo.fhyy.microclass.exercise.model.OraItem;
import com.evrovo.fhyy.microclass.exercise.model.VoiceItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.model.bean.OralunitExerciseDetailItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** A chapter's exercises, opened as the chapter directory opens them. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * Every audio field in the JSON below points here, so the one shadow media entry registered in
     * setUp covers title, sentence and line playback alike.
     */
    static final String MP3 = "http://res.test/a.mp3";
    /**
     * A single-choice question whose first option, A, is the right one; tapping its row 1 answers
     * it correctly.
     */
    static final String CHOICE = "{\"id\":\"q1\",\"type\":\"1\",\"category\":\"2\",\"title\":\"Pick one\",\"analyze\":\"cat\","
            + "\"optionList\":[{\"id\":\"o1\",\"abc\":\"A\",\"content\":\"cat\",\"right\":true},{\"id\":\"o2\",\"abc\":\"B\",\"content\":\"dog\"}]}";
    /**
     * A listening true/false question with title audio where the second option, F, is right, so
     * tapping T makes it wrong and the card later shows 1 of 2 right.
     */
    static final String TFNG = "{\"id\":\"q2\",\"type\":\"3\",\"category\":\"1\",\"caption\":\"Listen\",\"titleMp3\":\"" + MP3 + "\","
            + "\"optionList\":[{\"id\":\"t\",\"content\":\"T\"},{\"id\":\"f\",\"content\":\"F\",\"right\":true}]}";
    /**
     * Started fresh in setUp and closed in tearDown, so replies scripted in one test never reach
     * the next.
     */
    TestServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        AppHelper.saveUserInfo(App.getAppContext(), "{\"uid\":\"u1\",\"type\":1,\"photo\":\"\"}");
        // Registers a 400 ms clip with no preparation delay for MP3, so players given that URL can
        // prepare and play under the shadow media player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @After
    public void tearDown() throws IOException {
        // Tests that set this property must not leak it, because
        // withoutAResultTheEvaluatorErrorShows expects evaluation to fail when no result file is
        // given.
        System.clearProperty("fhyy.ise.result");
        server.close();
    }

    /**
     * Starts the exercise screen for chapter c1, with obj wrapped in a success envelope as the
     * reply's payload. It returns once the activity's fragments list is set and TestServer.idle
     * has run. Callers pass JSON with quesList, voiceList, oraList, imitateList or articleList to
     * choose which kinds of pages are built.
     */
    static ExerciseActivity open(TestServer server, String obj) {
        server.reply("v2/weiClass/queryExerciseByChapterId", "{\"success\":true,\"obj\":" + obj + "}");
        MicroClassSeriesListItem item = JSON.parseObject("{\"id\":\"c1\"}", MicroClassSeriesListItem.class);
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.newIntent(App.getAppContext(), item)).setup().get();
        // The exercises come from the server reply, so fragments is polled until set; reading it
        // right after setup could see null.
        TestServer.until(() -> activity.fragments != null);
        TestServer.idle();
        return activity;
    }

    /**
     * Returns a fragment's inner RecyclerView after forcing a measure and layout pass 1080 px wide
     * and at most 5000 px tall, so that rows inside that height get view holders that
     * findViewHolderForAdapterPosition can return.
     */
    static RecyclerView list(Fragment fragment) {
        RecyclerView list = ((MRecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Throws NullPointerException when the position has no laid-out holder, for example a row
     * below the 5000 px cap.
     */
    static View row(Fragment fragment, int position) {
        return list(fragment).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up in the whole activity window rather than in one fragment, and idles before
     * returning, as the tests do after each tap whose effect they check next.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.idle();
    }

    /**
     * Follows the real entry path: the series screen loads chapter c1, the directory row's icon
     * starts ExerciseActivity, and that intent alone must carry the chapter id to the exercise
     * request. Two questions give three pages, the last being the result card.
     */
    @Test
    public void chapterIconOpensItsQuestionsAsPagesWithAnAnswerCard() {
        server.reply("v2/weiClass/queryClassChapter", "{\"success\":true,\"obj\":{\"total\":1,\"list\":[{\"id\":\"c1\",\"title\":\"第一课\"}]}}");
        server.reply("v2/weiClass/getMyBuyNum", "{\"success\":true,\"obj\":{\"count\":1}}");
        server.reply("v2/weiClass/queryExerciseByChapterId", "{\"success\":true,\"obj\":{\"quesList\":[" + CHOICE + "," + TFNG + "]}}");
        MicroClassSeriesListItem series = JSON.parseObject("{\"id\":\"s1\",\"title\":\"自然拼读\"}", MicroClassSeriesListItem.class);
        FragmentActivity detail = Robolectric.buildActivity(MicroClassClassificationActivity.class,
                MicroClassClassificationActivity.createIntent(App.getAppContext(), series)).setup().get();
        TestServer.until(() -> server.last("queryClassChapter") != null);
        TestServer.idle();
        Fragment directory = null;
        // Keeps the last MicroClassDirectoryFragment among the attached fragments; the tap below
        // throws if none was found.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            directory = f instanceof MicroClassDirectoryFragment ? f : directory;
        }
        row(directory, 3).findViewById(R.id.lock_iv).performClick(); // the first chapter's exercise icon
        // The icon only starts an activity, so the intent is taken from the shadow and launched by
        // hand.
        Intent started = shadowOf(detail).getNextStartedActivity();

        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, started).setup().get();
        TestServer.until(() -> activity.fragments != null);
        // Proves the directory passed c1 through the intent into the query string.
        assertEquals("c1", server.last("queryExerciseByChapterId").getRequestUrl().queryParameter("chapterId"));
        // Two questions plus the result card give three fragments, while the page label counts
        // only the two questions.
        assertEquals(3, activity.fragments.size());
        assertTrue(activity.fragments.get(0) instanceof ListenExerciseFragment);
        assertTrue(activity.fragments.get(2) instanceof ResultFragment);
        assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.page_tv));
        // Nothing has been picked yet, so moving on is not allowed.
        assertFalse(activity.findViewById(R.id.next_btn).isEnabled());
    }

    /**
     * A success flag of false must end in the exit-or-retry ConfirmDialog; the assertion passes
     * only if TestServer.until reports that the dialog appeared.
     */
    @Test
    public void failedLoadOffersExitOrRetry() {
        server.reply("v2/weiClass/queryExerciseByChapterId", "{\"success\":false,\"msg\":\"no\"}");
        MicroClassSeriesListItem item = JSON.parseObject("{\"id\":\"c1\"}", MicroClassSeriesListItem.class);
        FragmentActivity activity = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.newIntent(App.getAppContext(), item)).setup().get();
        assertTrue(TestServer.until(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
    }

    /**
     * Walks one full round: answer the choice right, play the true/false title audio and answer it
     * wrong, go to the result card, submit, check the score, then reopen the first question in
     * review mode.
     */
    @Test
    public void answerPlayTitleAudioSubmitAndReview() {
        ExerciseActivity activity = open(server, "{\"quesList\":[" + CHOICE + "," + TFNG + "]}");
        ListenExerciseFragment choice = (ListenExerciseFragment) activity.fragments.get(0);
        // Row 0 is the question itself, so row 1 is option A, the right one.
        row(choice, 1).performClick();
        TestServer.idle();
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
        click(activity, R.id.next_btn);
        // With the last question next, the button switches to its results label.
        assertEquals("查看结果", ((TextView) activity.findViewById(R.id.next_btn)).getText().toString());

        ListenExerciseFragment tfng = (ListenExerciseFragment) activity.fragments.get(1);
        row(tfng, 0).findViewById(R.id.tfng_play_iv).performClick();
        // audioPlayer stays null until something plays, so the wait checks it before calling
        // isPlaying.
        assertTrue(TestServer.untilOnClock(() -> activity.audioPlayer != null && activity.audioPlayer.isPlaying()));
        row(tfng, 1).performClick(); // T: wrong
        TestServer.idle();
        click(activity, R.id.next_btn);
        // Moving on to the card must stop the title audio, and the detail button box is hidden
        // there.
        assertFalse(activity.audioPlayer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.zyb_kw_detail_btn_box).getVisibility());

        ResultFragment card = (ResultFragment) activity.fragments.get(2);
        // Before submission row 1's box is checked; after it, the boxes mark rightness: question 1
        // checked, question 2 (T picked, F right) unchecked.
        assertTrue(((CheckBox) row(card, 1).findViewById(R.id.result_cb)).isChecked());
        card.getView().findViewById(R.id.submit_btn).performClick();
        TestServer.idle();
        View header = row(card, 0);
        // One right out of two gives 1 / 2 × 100 = 50 in progress_tv and 1/2 in progress_num_tv.
        assertEquals("50", text(header, R.id.progress_tv));
        assertEquals("1/2", text(header, R.id.progress_num_tv));
        assertFalse(text(header, R.id.time_tv).isEmpty());
        CheckBox first = row(card, 1).findViewById(R.id.result_cb);
        CheckBox second = row(card, 2).findViewById(R.id.result_cb);
        assertEquals("1", first.getText().toString());
        assertTrue(first.isChecked());
        assertFalse(second.isChecked());

        // Tapping a card row jumps back to that question, which now lists 5 rows, with the
        // right-answer message in row 3.
        row(card, 1).performClick();
        TestServer.idle();
        RecyclerView answers = list(choice);
        assertEquals(5, answers.getAdapter().getItemCount());
        assertTrue(text(row(choice, 3), R.id.answer_tv).contains("回答正确！"));
    }

    /**
     * Reads a sentence aloud with the fhyy.ise.result property pointing at read_sentence.xml, and
     * expects the result from that file to show as 85 in the title row's score box.
     */
    @Test
    public void readAloudScoresWithTheEvaluatorResult() {
        System.setProperty("fhyy.ise.result", new File(getClass().getResource("/com/evrovo/fhyy/exercise/read_sentence.xml").getFile()).getAbsolutePath());
        ExerciseActivity activity = open(server, "{\"voiceList\":[{\"id\":\"v1\",\"type\":\"2\",\"text\":\"How are you\","
                + "\"translate\":\"你好吗\",\"readSex\":\"A\",\"readTime\":1,\"mp3File\":\"" + MP3 + "\"}]}");
        // A voice-only reply yields one page and no result card, unlike a question list.
        assertEquals(1, activity.fragments.size());
        VoiceExerciseFragment voice = (VoiceExerciseFragment) activity.fragments.get(0);
        assertEquals(View.GONE, activity.findViewById(R.id.zyb_kw_detail_btn_box).getVisibility());
        // Row 0 is the sentence's title row with the score box; row 1 holds its speech buttons.
        row(voice, 1).findViewById(R.id.speech_btn_speech).performClick();
        // The result arrives asynchronously, so the wait polls item 0's evaluation result rather
        // than a view.
        assertTrue(TestServer.untilOnClock(() -> ((com.evrovo.fhyy.microclass.exercise.model.VoiceItem) voice.adapter.getItem(0)).getEvaluationResult() != null));
        View title = row(voice, 0);
        assertEquals(View.VISIBLE, title.findViewById(R.id.speech_score_box).getVisibility());
        assertEquals("85分", text(title, R.id.score_tv));
        // Tapping the score opens the detailed result dialog.
        title.findViewById(R.id.speech_score_box).performClick();
        TestServer.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MyResultMsgDialog"));
        // The recording is kept under evaluatorDir, named after the sentence id v1, and must hold
        // more than 44 bytes.
        assertTrue(new File(voice.evaluatorDir + "v1").length() > 44);
    }

    /**
     * With fhyy.ise.result unset the evaluation fails: a toast with the failure prefix appears and
     * the score box stays hidden. A second tap on the evaluation button must still start audio.
     */
    @Test
    public void withoutAResultTheEvaluatorErrorShows() {
        ExerciseActivity activity = open(server, "{\"voiceList\":[{\"id\":\"v1\",\"type\":\"2\",\"text\":\"Hi\","
                + "\"readSex\":\"B\",\"readTime\":1,\"mp3File\":\"" + MP3 + "\"}]}");
        VoiceExerciseFragment voice = (VoiceExerciseFragment) activity.fragments.get(0);
        row(voice, 1).findViewById(R.id.speech_btn_evaluation).performClick();
        assertTrue(TestServer.untilOnClock(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("评测失败："));
        assertEquals(View.GONE, row(voice, 0).findViewById(R.id.speech_score_box).getVisibility());
        row(voice, 1).findViewById(R.id.speech_btn_evaluation).performClick(); // try again
        assertTrue(voice.isPlayingAudio);
    }

    /**
     * A two-role dialogue. After the start tip is tapped the run goes through line l1 for reader A
     * and line l2 for reader B, then switches to review, where each line shows the score from
     * read_sentence.xml.
     */
    @Test
    public void rolePlayScoresEachOwnLineThenReviews() {
        System.setProperty("fhyy.ise.result", new File(getClass().getResource("/com/evrovo/fhyy/exercise/read_sentence.xml").getFile()).getAbsolutePath());
        ExerciseActivity activity = open(server, "{\"oraList\":[{\"id\":\"d1\",\"weiclassOralunitDetailList\":["
                + "{\"id\":\"l1\",\"type\":\"2\",\"text\":\"How are you\",\"readPeople\":\"A\",\"readSex\":\"A\",\"readTime\":1,\"mp3File\":\"" + MP3 + "\"},"
                + "{\"id\":\"l2\",\"type\":\"2\",\"text\":\"Fine\",\"readPeople\":\"B\",\"readSex\":\"B\",\"readTime\":1,\"mp3File\":\"" + MP3 + "\"}]}]}");
        OraExerciseFragment ora = (OraExerciseFragment) activity.fragments.get(0);
        MRecyclerView tips = ora.getView().findViewById(R.id.recyclerview);
        ((View) findText(tips, "点击开始").getParent()).performClick();
        assertTrue(TestServer.untilOnClock(() -> ora.reviewing));
        assertEquals(2, ora.adapter.getItemCount());
        assertEquals("85分", text(row(ora, 0), R.id.score_tv));
        assertEquals("85分", text(row(ora, 1), R.id.score_tv));
    }

    /**
     * Records an answer to an imitation item, plays the recording back from its row, and opens the
     * answer dialog.
     */
    @Test
    public void imitateRecordsPlaysBackAndShowsTheAnswer() {
        ExerciseActivity activity = open(server, "{\"imitateList\":[{\"id\":\"i1\",\"title\":\"Say it\",\"text\":\"Hello\","
                + "\"mp3File\":\"" + MP3 + "\",\"answer\":\"Hello there\"}]}");
        ImitateExerciseFragment imitate = (ImitateExerciseFragment) activity.fragments.get(0);
        assertEquals("1/1", text(activity.getWindow().getDecorView(), R.id.page_tv));
        View root = imitate.getView();
        root.findViewById(R.id.recording_cpv).performClick();
        assertTrue(TestServer.untilOnClock(() -> imitate.recorder.isRecording() && "正在回答".equals(text(root, R.id.recording_msg))));
        // Records for at least 300 ms of wall-clock time before the stop tap; the result of this
        // wait is not asserted.
        long recordUntil = System.currentTimeMillis() + 300;
        TestServer.untilOnClock(() -> System.currentTimeMillis() > recordUntil);
        root.findViewById(R.id.recording_cpv).performClick();
        assertTrue(TestServer.untilOnClock(() -> "重新回答".equals(text(root, R.id.recording_msg))));
        assertEquals(View.VISIBLE, root.findViewById(R.id.answer_tv).getVisibility());
        // Row 3 is the recording's row: tapping its controller below plays recordPath.
        assertEquals(4, imitate.adapter.getItemCount());

        // The recorded file needs its own shadow media entry, here 3000 ms long, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(imitate.recordPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row(imitate, 3).findViewById(R.id.controller).performClick();
        assertTrue(TestServer.untilOnClock(() -> imitate.adapter.getItem(3).isPlayAudio()));
        assertEquals(imitate.recordPath, imitate.player.getPath());

        root.findViewById(R.id.answer_tv).performClick();
        TestServer.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("AlertTextDialog"));
    }

    /**
     * A composition page shows its title in the header, starts the multi-image picker from row 3,
     * and adds the picked file as item 4.
     */
    @Test
    public void compositionShowsThePickedImage() throws IOException {
        ExerciseActivity activity = open(server, "{\"articleList\":[{\"title\":\"My day\",\"remarks\":\"80 words\"}]}");
        ArticleExerciseFragment article = (ArticleExerciseFragment) activity.fragments.get(0);
        assertEquals("作文题目 My day", text(row(article, 0), R.id.header_tv));
        row(article, 3).findViewById(R.id.article_exercise_add_iv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", picker.getComponent().getClassName());

        // The picked file is created empty; the test checks only its path.
        File image = File.createTempFile("pick", ".png");
        new FileOutputStream(image).close();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        // The picker's result is delivered under the select_result key as a list of paths.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        TestServer.idle();
        assertEquals(5, article.adapter.getItemCount());
        assertEquals(image.getAbsolutePath(), article.adapter.getItem(4).getUserImage().getAbsolutePath());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text exactly, visiting
     * children in index order. Returns null when nothing matches, so callers that chain getParent
     * throw.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Binds row 1 of two-item lists directly through each adapter with playAudio set, and checks
     * that each tap reports position 1, so a callback using a stale or fixed position fails.
     * tapped starts at -1, so a callback that never fires is caught as well.
     */
    @Test
    public void rowsBoundWhilePlayingGetTheirOwnTextAndTaps() {
        // The activity only supplies a context for the adapters below.
        ExerciseActivity activity = open(server, "{\"imitateList\":[{\"id\":\"i1\",\"mp3File\":\"" + MP3 + "\"}]}");
        int[] tapped = {-1, -1, -1};
        OraItem line = new OraItem().setItemViewType(2).setPlayAudio(true)
                .setItem(JSON.parseObject("{\"text\":\"Fine\",\"readSex\":\"B\"}", OralunitExerciseDetailItem.class));
        // The same line object sits at both positions, so only the bound position tells them
        // apart.
        ViewHolder ora = bind(new OraExerciseAdapter(activity, Arrays.asList(line, line), (position, type) -> tapped[0] = position), 1);
        assertEquals("Fine", text(ora.itemView, R.id.speech_content));
        ora.getView(R.id.speech_btn_play).performClick();
        assertEquals(1, tapped[0]);

        VoiceItem companion = new VoiceItem().setItemViewType(1).setPlayAudio(true);
        VoiceExerciseAdapter.OnExerciseActionListener actions = new VoiceExerciseAdapter.OnExerciseActionListener() {
            public void onScoreClick(int position) {}
            public void onSpeechClick(int position) { tapped[1] = position; }
            public void onEvaluationClick(int position) {}
            public void onPlayClick(int position) {}
        };
        bind(new VoiceExerciseAdapter(activity, Arrays.asList(companion, companion), true, false, actions), 1)
                .getView(R.id.speech_btn_speech).performClick();
        assertEquals(1, tapped[1]);

        ImitateItem source = new ImitateItem().setItemViewType(4).setPlayAudio(true);
        bind(new ImitateExerciseAdapter(activity, Arrays.asList(source, source), (position, type) -> tapped[2] = position), 1)
                .getView(R.id.play_btn).performClick();
        assertEquals(1, tapped[2]);
    }

    /**
     * Line l1 for reader A lasts 60000 ms and has no audio, so its recording is still running when
     * the fragment is removed. Removal must end the evaluation and must not go on to play l2's
     * audio.
     */
    @Test
    public void leavingWhileALineIsRecordedStopsTheRecording() {
        System.setProperty("fhyy.ise.result", new File(getClass().getResource("/com/evrovo/fhyy/exercise/read_sentence.xml").getFile()).getAbsolutePath());
        ExerciseActivity activity = open(server, "{\"oraList\":[{\"id\":\"d1\",\"weiclassOralunitDetailList\":["
                + "{\"id\":\"l1\",\"type\":\"2\",\"text\":\"How are you\",\"readPeople\":\"A\",\"readSex\":\"A\",\"readTime\":60000},"
                + "{\"id\":\"l2\",\"type\":\"2\",\"text\":\"Fine\",\"readPeople\":\"B\",\"readSex\":\"B\",\"readTime\":1,\"mp3File\":\"" + MP3 + "\"}]}]}");
        OraExerciseFragment ora = (OraExerciseFragment) activity.fragments.get(0);
        ((View) findText(ora.getView().findViewById(R.id.recyclerview), "点击开始").getParent()).performClick();
        assertTrue(TestServer.untilOnClock(() -> ora.checkBox.isChecked()));
        // commitNow removes the fragment synchronously, so its teardown has run before the waits
        // below.
        activity.getSupportFragmentManager().beginTransaction().remove(ora).commitNow();
        assertTrue(TestServer.untilOnClock(() -> !ora.evaluator.isEvaluating()));
        TestServer.idle();
        assertNull(ora.audioPlayer); // the other role's line is not played
    }

    /**
     * Once recording starts, the main looper clock is moved past maxRecordMillis by a further
     * second; recording must end without a second tap.
     */
    @Test
    public void recordingEndsAtTheMaximumLength() {
        ExerciseActivity activity = open(server, "{\"imitateList\":[{\"id\":\"i1\",\"text\":\"Hello\",\"mp3File\":\"" + MP3 + "\"}]}");
        ImitateExerciseFragment imitate = (ImitateExerciseFragment) activity.fragments.get(0);
        View root = imitate.getView();
        root.findViewById(R.id.recording_cpv).performClick();
        assertTrue(TestServer.untilOnClock(() -> imitate.recorder.isRecording() && "正在回答".equals(text(root, R.id.recording_msg))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(imitate.maxRecordMillis + 1000));
        assertTrue(TestServer.untilOnClock(() -> "重新回答".equals(text(root, R.id.recording_msg))));
    }

    /**
     * Creates and binds a holder for one position without any RecyclerView. The parent is a bare
     * FrameLayout and the view type comes from the adapter, so only the adapter's own create and
     * bind code runs.
     */
    static ViewHolder bind(BaseRecyclerAdapter<?> adapter, int position) {
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(App.getAppContext()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /**
     * Multi-select: the second tap must add to the first, not replace it, and the right answer
     * joins the letters of both right options with a comma.
     */
    @Test
    public void multiSelectKeepsEachTappedOption() {
        ExerciseActivity activity = open(server, "{\"quesList\":[{\"id\":\"m\",\"type\":\"2\",\"category\":\"2\",\"title\":\"Pick two\",\"optionList\":["
                + "{\"id\":\"a\",\"abc\":\"A\",\"content\":\"cat\",\"right\":true},{\"id\":\"b\",\"abc\":\"B\",\"content\":\"dog\",\"right\":true},"
                + "{\"id\":\"c\",\"abc\":\"C\",\"content\":\"pen\"}]}]}");
        ListenExerciseFragment multi = (ListenExerciseFragment) activity.fragments.get(0);
        row(multi, 1).performClick();
        row(multi, 2).performClick();
        TestServer.idle();
        assertTrue(((CheckBox) row(multi, 1).findViewById(R.id.sort_txt_tv)).isChecked());
        assertTrue(((CheckBox) row(multi, 2).findViewById(R.id.sort_txt_tv)).isChecked());
        assertTrue(multi.getQuestion().isRight());
        assertEquals("A,B", multi.getQuestion().getRightAnswer());
    }

    /**
     * Builds one right option, am, and 16 wrong ones alternating is;are;be and was, in a list 300
     * px tall, then scrolls 40 steps of 50 px, 2000 px in all. After each step every shown row of
     * view type 12 must hold exactly as many flexbox children as its item has view items, so a
     * recycled row that kept another row's chips fails.
     */
    @Test
    public void scrolledWordBankRowsShowTheirOwnChips() {
        StringBuilder options = new StringBuilder("{\"id\":\"r\",\"content\":\"am\",\"right\":true}");
        for (int i = 0; i < 16; i++) {
            options.append(",{\"id\":\"w").append(i).append("\",\"content\":\"").append(i % 2 == 0 ? "is;are;be" : "was").append("\"}");
        }
        ExerciseActivity activity = open(server, "{\"quesList\":[{\"id\":\"f\",\"type\":\"1\",\"category\":\"3\","
                + "\"title\":\"I |space<||>space| here.\",\"optionList\":[" + options + "]}]}");
        RecyclerView list = ((MRecyclerView) activity.fragments.get(0).getView().findViewById(R.id.recyclerview)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        for (int step = 0; step < 40; step++) {
            list.scrollBy(0, 50);
            for (int i = 0; i < list.getChildCount(); i++) {
                com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseItem item =
                        ((com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i)));
                if (item.getItemViewType() == 12) {
                    assertEquals(item.getViewItems().size(), ((ViewGroup) list.getChildAt(i).findViewById(R.id.flexboxlayout)).getChildCount());
                }
            }
        }
    }

    /**
     * After the activity is recreated, the rebuilt true/false page must still report F alone as
     * its right answer, not a repeated or lost one.
     */
    @Test
    public void turnedScreenKeepsOneRightAnswer() {
        server.reply("v2/weiClass/queryExerciseByChapterId", "{\"success\":true,\"obj\":{\"quesList\":[" + TFNG + "]}}");
        org.robolectric.android.controller.ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, ExerciseActivity.newIntent(
                App.getAppContext(), JSON.parseObject("{\"id\":\"c1\"}", MicroClassSeriesListItem.class))).setup();
        assertTrue(TestServer.until(() -> controller.get().fragments != null));
        controller.recreate();
        ListenExerciseFragment shown = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            shown = f instanceof ListenExerciseFragment ? (ListenExerciseFragment) f : shown;
        }
        assertEquals("F", shown.getQuestion().getRightAnswer());
    }
}
