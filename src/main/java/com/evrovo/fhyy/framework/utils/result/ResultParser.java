/*
 * Pull-parses an evaluation XML string into Result beans in one pass. The category tag seen before
 * rec_paper picks the Result subclass and language. The same tag, or read_chapter, inside
 * rec_paper fills the scores and opens the sentence list. Sentences, words and phones are attached
 * to the innermost open parent, tracked by the sentence and word variables, which end tags clear.
 * A FinalResult root takes the short path and only reads ret and total_score.
 */
package com.evrovo.fhyy.framework.utils.result;

import android.text.TextUtils;
import android.util.Xml;

import com.evrovo.fhyy.base.bean.FinalResult;
import com.evrovo.fhyy.base.bean.Phone;
import com.evrovo.fhyy.base.bean.ReadSentenceResult;
import com.evrovo.fhyy.base.bean.ReadSyllableResult;
import com.evrovo.fhyy.base.bean.ReadWordResult;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.base.bean.Sentence;
import com.evrovo.fhyy.base.bean.Word;
import com.evrovo.fhyy.framework.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * 解析评测结果 XML：
 * 简单格式 FinalResult(ret, total_score)；
 * 完整格式 xml_result / read_syllable|read_word|read_sentence / rec_paper / 同名或 read_chapter / sentence / word / syll / phone
 * 总是返回非空结果（无法解析时是一个 0 分的 Result）
 */
public class ResultParser {

    /**
     * Never returns null; on a parse exception the partly filled result built so far is returned.
     */
    public Result parse(String xml) {
        Result result = null;
        if (TextUtils.isEmpty(xml)) {
            return new Result();
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Set at rec_paper so a repeat of the category tag is read as the scored node rather
            // than creating another Result.
            boolean inPaper = false;
            Sentence sentence = null;
            Word word = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // FinalResult replaces any result begun earlier; ret and total_score are read
                    // only while the current result is a FinalResult.
                    if ("FinalResult".equals(tag)) {
                        result = new FinalResult();
                    } else if (result instanceof FinalResult && "ret".equals(tag)) {
                        ((FinalResult) result).ret = getInt(parser, "value");
                    } else if (result instanceof FinalResult && "total_score".equals(tag)) {
                        // FinalResult 另有同名字段：两处都写
                        ((FinalResult) result).total_score = getFloat(parser, "value");
                        result.total_score = ((FinalResult) result).total_score;
                    } else if ("rec_paper".equals(tag)) {
                        inPaper = true;
                    } else if (!inPaper && isCategory(tag)) {
                        result = createResult(tag);
                        // language is set only when the lan attribute exists; otherwise it is left
                        // untouched.
                        if (parser.getAttributeValue(null, "lan") != null) {
                            result.language = parser.getAttributeValue(null, "lan");
                        }
                    } else if (inPaper && result != null && (isCategory(tag) || "read_chapter".equals(tag))) {
                        result.content = parser.getAttributeValue(null, "content");
                        result.total_score = getFloat(parser, "total_score");
                        result.time_len = getInt(parser, "time_len");
                        result.except_info = parser.getAttributeValue(null, "except_info");
                        // Only the exact string "true" counts; any other or missing value is
                        // false.
                        result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                        // A second scored node starts a fresh list, dropping sentences gathered
                        // under the first.
                        result.sentences = new ArrayList<>();
                    } else if ("sentence".equals(tag) && result != null && result.sentences != null) {
                        sentence = new Sentence();
                        sentence.text = parser.getAttributeValue(null, "content");
                        sentence.startTime = getInt(parser, "beg_pos");
                        sentence.endTime = getInt(parser, "end_pos");
                        sentence.score = getFloat(parser, "total_score");
                        sentence.wordCount = getInt(parser, "word_count");
                        sentence.index = getInt(parser, "index");
                        sentence.words = new ArrayList<>();
                        result.sentences.add(sentence);
                    } else if ("word".equals(tag) && sentence != null) {
                        word = new Word();
                        word.text = parser.getAttributeValue(null, "content");
                        word.phonetic = parser.getAttributeValue(null, "symbol");
                        word.startTime = getInt(parser, "beg_pos");
                        word.endTime = getInt(parser, "end_pos");
                        // Missing attributes become 0 through getInt, so a word without dp_message
                        // reads as flag 0.
                        word.flag = getInt(parser, "dp_message");
                        word.lineIndex = getInt(parser, "global_index");
                        word.phones = new ArrayList<>();
                        sentence.words.add(word);
                    } else if ("phone".equals(tag) && word != null) {
                        Phone phone = new Phone();
                        phone.symbol = parser.getAttributeValue(null, "content");
                        phone.startTime = getInt(parser, "beg_pos");
                        // Stored as a length: beg_pos 10 and end_pos 25 give duration 15.
                        phone.duration = getInt(parser, "end_pos") - phone.startTime;
                        phone.quality = getInt(parser, "perr_msg");
                        phone.stress = getInt(parser, "is_stress");
                        word.phones.add(phone);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("sentence".equals(parser.getName())) {
                        // The word is cleared too, so a phone after this end tag cannot attach to
                        // the last word.
                        sentence = null;
                        word = null;
                    } else if ("word".equals(parser.getName())) {
                        word = null;
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtils.error("评测结果解析失败：" + e.getMessage());
        }
        return result != null ? result : new Result();
    }

    private static boolean isCategory(String tag) {
        return "read_syllable".equals(tag) || "read_word".equals(tag) || "read_sentence".equals(tag);
    }

    /**
     * Any tag other than read_syllable or read_word falls back to ReadSentenceResult.
     */
    private static Result createResult(String tag) {
        if ("read_syllable".equals(tag)) {
            return new ReadSyllableResult();
        } else if ("read_word".equals(tag)) {
            return new ReadWordResult();
        }
        return new ReadSentenceResult();
    }

    /**
     * Parses through float and truncates toward zero, so "12.9" gives 12; missing, empty or
     * malformed values give 0.
     */
    private static int getInt(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        try {
            return TextUtils.isEmpty(value) ? 0 : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Missing, empty or malformed values give 0.
     */
    private static float getFloat(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        try {
            return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
