/*
 * Speech evaluation result whose Parcel form writes the category first. The creator can then pick
 * the matching subclass before reading the shared fields. Writing and reading follow the same
 * fixed order of seven values.
 */
package com.evrovo.fhyy.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一次语音评测的结果（由 ResultParser 从评测结果 XML 得到）
 * 随 Parcel 只带总体字段，逐句逐词的明细不带
 */
public class Result implements Parcelable {

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            // Category is read first because it decides which class is built; any other value,
            // null included, gives a plain Result.
            String category = source.readString();
            Result result;
            if ("read_sentence".equals(category)) {
                result = new ReadSentenceResult();
            } else if ("read_word".equals(category)) {
                result = new ReadWordResult();
            } else if ("read_syllable".equals(category)) {
                result = new ReadSyllableResult();
            } else {
                result = new Result();
            }
            // The read order here must match writeToParcel: category, language, content, score,
            // length, rejected flag, except_info.
            result.category = category;
            result.language = source.readString();
            result.content = source.readString();
            result.total_score = source.readFloat();
            result.time_len = source.readInt();
            // Stored as one byte: 1 for true, 0 for false.
            result.is_rejected = source.readByte() != 0;
            result.except_info = source.readString();
            return result;
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    /**
     * 语种（en / cn）
     */
    public String language;
    /**
     * 题型：read_syllable、read_word、read_sentence
     */
    public String category;
    /**
     * 评测的文本
     */
    public String content;
    /**
     * 总分（0-5）
     */
    public float total_score;
    /**
     * 时长（帧，10ms 一帧）
     */
    public int time_len;
    /**
     * 是否判为乱读
     */
    public boolean is_rejected;
    public String except_info;
    public ArrayList<Sentence> sentences;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(language);
        dest.writeString(content);
        dest.writeFloat(total_score);
        // Frames of 10 ms each, so 150 means 1.5 seconds.
        dest.writeInt(time_len);
        dest.writeByte(is_rejected ? (byte) 1 : (byte) 0);
        dest.writeString(except_info);
    }
}
