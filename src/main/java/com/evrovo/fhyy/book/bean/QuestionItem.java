package com.evrovo.fhyy.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 听力练习的一道题（章节练习的 quesList 元素）；题目的字段由练习部分补全
 */
public class QuestionItem implements Parcelable {

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel source) {
            return new QuestionItem(source);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

    public QuestionItem() {
    }

    protected QuestionItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
