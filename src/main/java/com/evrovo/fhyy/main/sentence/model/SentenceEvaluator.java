/*
 * Wraps one iFlytek SpeechEvaluator to record and score reading of a syllable, word, sentence or
 * passage, and colors text by the result. start creates the evaluator on first use and reuses it
 * after that, cancelling any session still running. It then sets language, category, timeouts and
 * a wav path built from savePath plus the id, and results go straight to the caller's
 * EvaluatorListener. stop ends recording so results arrive, while cancel drops them.
 * buildSpannable is static and separate, mapping scored words back onto the displayed text.
 */
package com.evrovo.fhyy.main.sentence.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.base.bean.Sentence;
import com.evrovo.fhyy.base.bean.Word;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechEvaluator;

import java.util.Locale;

/**
 * 句子评测：录音存到 savePath + id（wav），交给讯飞评测，结果回调给调用者
 */
public class SentenceEvaluator {

    private Context context;
    private String savePath;
    /**
     * 附加的评测参数（startEvaluating 的第二个参数）
     */
    private String params;
    /**
     * Created lazily in start and kept; before the first start, isEvaluating returns false and
     * stop and cancel do nothing.
     */
    private SpeechEvaluator evaluator;

    public SentenceEvaluator(Context context, String savePath, String params) {
        this.context = context;
        this.savePath = savePath;
        this.params = params;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * 这一句的录音文件
     */
    public String getRecordPath(String id) {
        // No separator is inserted, so savePath must end with one: savePath /a/rec/ and id 12 give
        // /a/rec/12, and a null savePath gives just the id.
        return (savePath == null ? "" : savePath) + id;
    }

    public boolean isEvaluating() {
        return evaluator != null && evaluator.isEvaluating();
    }

    /**
     * 结束录音，随后回调结果
     */
    public void stop() {
        if (evaluator != null) {
            evaluator.stopEvaluating();
        }
    }

    /**
     * 取消评测：结束录音，不再回调
     */
    public void cancel() {
        if (evaluator != null) {
            evaluator.cancel();
        }
    }

    /**
     * 开始评测（正在进行的评测先取消）
     *
     * @param type       0 音节，1 单词，2 句子，3 篇章
     * @param readTimeMs 最长录音时间（毫秒），到时自动结束
     */
    public void start(int type, String id, String text, int readTimeMs, EvaluatorListener listener) {
        if (evaluator == null) {
            evaluator = SpeechEvaluator.createEvaluator(context, null);
        }
        // Because one evaluator is reused, a new start has to cancel the running session first.
        if (evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        String category;
        // Any type other than 0, 1 or 3 is scored as a sentence, type 2 included.
        switch (type) {
            case 0:
                category = "read_syllable";
                break;
            case 1:
                category = "read_word";
                break;
            case 3:
                category = "read_chapter";
                break;
            default:
                category = "read_sentence";
                break;
        }
        // Only syllables are scored as Chinese; every other type is scored as English.
        evaluator.setParameter(SpeechConstant.LANGUAGE, type == 0 ? "zh_cn" : "en_us");
        evaluator.setParameter(SpeechConstant.ISE_CATEGORY, category);
        evaluator.setParameter(SpeechConstant.TEXT_ENCODING, "utf-8");
        evaluator.setParameter(SpeechConstant.RESULT_LEVEL, "complete");
        // Allows 5000 ms of silence before speech begins, and ends after 1800 ms of silence once
        // speech has started.
        evaluator.setParameter(SpeechConstant.VAD_BOS, "5000");
        evaluator.setParameter(SpeechConstant.VAD_EOS, "1800");
        // A zero or negative readTimeMs is sent as -1 instead of a time limit.
        evaluator.setParameter(SpeechConstant.KEY_SPEECH_TIMEOUT, readTimeMs > 0 ? String.valueOf(readTimeMs) : "-1");
        evaluator.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        evaluator.setParameter(SpeechConstant.ISE_AUDIO_PATH, getRecordPath(id));
        String content = text == null ? "" : text;
        // Non-syllable text gets a header line: "[word]\n" for type 1 and "[content]\n" otherwise,
        // e.g. type 2 with "Hi there" sends "[content]\nHi there".
        if (type != 0) {
            content = (type == 1 ? "[word]\n" : "[content]\n") + content;
        }
        // An empty params string is sent as null. A non-zero return means the session did not
        // start, and it is only logged, not reported to the caller.
        int ret = evaluator.startEvaluating(content, TextUtils.isEmpty(params) ? null : params, listener);
        if (ret != 0) {
            LogUtils.error("评测未开始：" + ret);
        }
    }

    /**
     * 按评测结果给句子里的词上色：读对的绿色，漏读、增读、回读、替换的红色；不会返回 null
     */
    public static SpannableString buildSpannable(Context context, String text, Result result) {
        // The returned span always wraps the whole original text, empty for null text, and it
        // comes back uncolored when the text, the result or its sentences are missing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (text == null || result == null || result.sentences == null) {
            return spannable;
        }
        // Matching is case-insensitive through a lowercased copy; Locale.US keeps the lowercasing
        // independent of the device language.
        String lower = text.toLowerCase(Locale.US);
        int from = 0;
        for (Sentence sentence : result.sentences) {
            if (sentence.words == null) {
                continue;
            }
            for (Word word : sentence.words) {
                // Empty entries and the sil and fil markers are not words of the text, so they are
                // skipped.
                if (TextUtils.isEmpty(word.text) || "sil".equals(word.text) || "fil".equals(word.text)) {
                    continue;
                }
                // The search resumes after the previous match, so repeated words color in order:
                // in "the cat and the dog" the second "the" of the result lands on the second
                // occurrence. A word not found is skipped without moving from.
                int start = lower.indexOf(word.text.toLowerCase(Locale.US), from);
                if (start < 0) {
                    continue;
                }
                int end = start + word.text.length();
                // flag 0 colors green; any non-zero flag colors red.
                int color = ContextCompat.getColor(context, word.flag == 0 ? R.color.green5 : R.color.red2);
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = end;
            }
        }
        return spannable;
    }
}
