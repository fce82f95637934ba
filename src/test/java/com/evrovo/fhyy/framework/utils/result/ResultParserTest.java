/*
 * Parses the speech evaluator's result XML, from fixture resources or inline strings, through
 * ResultParser and checks that each kind of reading comes back as its own Result subclass with its
 * scores, words and phones filled in. It also checks the text that toString builds, the zero score
 * given for input that is not XML, and the word colours SentenceEvaluator lays over a sentence
 * from the same parsed result.
 */
package com.evrovo.fhyy.framework.utils.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.bean.FinalResult;
import com.evrovo.fhyy.base.bean.ReadSentenceResult;
import com.evrovo.fhyy.base.bean.ReadSyllableResult;
import com.evrovo.fhyy.base.bean.ReadWordResult;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.base.bean.Word;
import com.evrovo.fhyy.main.sentence.model.SentenceEvaluator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** ResultParser on the evaluator's result XML, the detail text and the word colours. */
@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {

    /**
     * Loads a fixture from the test classpath; the "\\A" delimiter makes Scanner return the whole
     * stream as one token, so the parser sees the complete XML text, and try-with-resources closes
     * the stream.
     */
    private Result parse(String name) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/com/evrovo/fhyy/exercise/" + name)) {
            return new ResultParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void sentenceResultHasScoreWordsAndPhones() throws IOException {
        Result result = parse("read_sentence.xml");
        assertTrue(result instanceof ReadSentenceResult);
        assertEquals("en", result.language);
        assertEquals("how are you", result.content);
        assertEquals(4.23f, result.total_score, 0.001);
        assertEquals(150, result.time_len);
        // The third word of the first sentence; the colouring test expects this word's span in
        // red.
        Word you = result.sentences.get(0).words.get(2);
        assertEquals("you", you.text);
        assertEquals(16, you.flag);
        assertEquals(2, result.sentences.get(0).words.get(0).phones.size());
        String detail = result.toString();
        // 85 is what the word test's scaling gives for 4.23: ceil(4.23 × 20) = ceil(84.6) = 85.
        assertTrue(detail.contains("85") && detail.contains("how are you") && detail.contains("漏读"));
    }

    @Test
    public void wordAndSyllableResultsTakeTheirOwnForm() throws IOException {
        Result word = parse("read_word.xml");
        assertTrue(word instanceof ReadWordResult);
        assertTrue(word.is_rejected);
        // Scales the score by 20 and rounds up, so any total above 3.2 and up to 3.25 gives 65.
        assertEquals(65, (int) Math.ceil(word.total_score * 20.0));
        assertTrue(word.toString().startsWith("检测到乱读"));

        Result syllable = parse("read_syllable.xml");
        assertTrue(syllable instanceof ReadSyllableResult);
        assertEquals(4.8f, syllable.total_score, 0.001);
        assertEquals(2, syllable.sentences.get(0).words.get(0).phones.size());
        assertTrue(syllable.toString().contains("[0-60]"));
    }

    @Test
    public void plainResultSetsTheScoreReadThroughResult() {
        Result result = new ResultParser().parse("<FinalResult><ret value=\"0\"/><total_score value=\"4.5\"/></FinalResult>");
        assertTrue(result instanceof FinalResult);
        assertEquals(4.5f, result.total_score, 0.001);
        // Java binds field reads to the static type, so reading total_score as a Result and as a
        // FinalResult checks that both see the parsed 4.5.
        assertEquals(4.5f, ((FinalResult) result).total_score, 0.001);
    }

    @Test
    public void unreadableResultIsAZeroScore() {
        // Text that is not XML and a null string both give a result with score 0 rather than an
        // exception.
        assertEquals(0f, new ResultParser().parse("no xml").total_score, 0);
        assertEquals(0f, new ResultParser().parse(null).total_score, 0);
    }

    @Test
    public void wordsAreColouredByHowTheyWereRead() throws IOException {
        SpannableString text = SentenceEvaluator.buildSpannable(App.getAppContext(), "How are you?", parse("read_sentence.xml"));
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Three spans for the three words; characters 0 to 3 cover "How" and 8 to 11 cover "you",
        // the word parsed with flag 16.
        assertEquals(3, spans.length);
        assertEquals(ContextCompat.getColor(App.getAppContext(), R.color.green5), text.getSpans(0, 3, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(ContextCompat.getColor(App.getAppContext(), R.color.red2), text.getSpans(8, 11, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
