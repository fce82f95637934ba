/*
 * Turns parsed sentences into multi-line text: one line per sentence, an indented line per word
 * ending in its reading label, and a blank line after each sentence. The timed form adds position
 * ranges and phones, and the plain form adds the phonetic when present.
 */
package com.evrovo.fhyy.framework.utils.result;

import com.evrovo.fhyy.base.bean.Phone;
import com.evrovo.fhyy.base.bean.Sentence;
import com.evrovo.fhyy.base.bean.Word;

import java.util.ArrayList;

/**
 * 评测结果明细的文字：逐句、逐词（含读音情况），timed 版另附时间与音素
 */
public class ResultFormatter {

    /**
     * 逐句逐词，带起止时间（帧）与音素
     */
    public static String formatTimedSentences(ArrayList<Sentence> sentences) {
        StringBuilder sb = new StringBuilder();
        // A null list yields an empty string.
        if (sentences == null) {
            return sb.toString();
        }
        for (Sentence sentence : sentences) {
            sb.append(sentence.text).append(" [").append(sentence.startTime).append('-').append(sentence.endTime).append("]\n");
            // The sentence line is still written when it has no words.
            if (sentence.words == null) {
                continue;
            }
            for (Word word : sentence.words) {
                // Example line: "  apple [12-40] 正常", followed by " :" and each phone's display
                // text when the word has phones.
                sb.append("  ").append(word.text).append(" [").append(word.startTime).append('-').append(word.endTime).append("] ")
                        .append(flagText(word.flag));
                if (word.phones != null && !word.phones.isEmpty()) {
                    sb.append(" :");
                    for (Phone phone : word.phones) {
                        sb.append(' ').append(phone.getDisplayText());
                    }
                }
                sb.append('\n');
            }
            // A blank line separates sentences.
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * 逐句逐词，带音标与读音情况
     */
    public static String formatSentences(ArrayList<Sentence> sentences) {
        StringBuilder sb = new StringBuilder();
        if (sentences == null) {
            return sb.toString();
        }
        for (Sentence sentence : sentences) {
            sb.append(sentence.text).append('\n');
            if (sentence.words == null) {
                continue;
            }
            for (Word word : sentence.words) {
                sb.append("  ").append(word.text);
                // Example: "  apple /ˈæpl/ 正常"; the slashes are left out when the phonetic is null
                // or empty.
                if (word.phonetic != null && !word.phonetic.isEmpty()) {
                    sb.append(" /").append(word.phonetic).append('/');
                }
                sb.append(' ').append(flagText(word.flag)).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * 读音情况（dp_message）：0 正常，16 漏读，32 增读，64 回读，128 替换
     */
    static String flagText(int flag) {
        switch (flag) {
            case 0:
                return "正常";
            case 16:
                return "漏读";
            case 32:
                return "增读";
            case 64:
                return "回读";
            case 128:
                return "替换";
            default:
                return String.valueOf(flag);
        }
    }
}
