/*
 * Holds one answer option of a question and carries it between Android components through a
 * Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel writes them
 * (id, content, contentImage, abc, the right flag, answerIndex), so a field added to one side must
 * be added at the same place on the other, or every later field is read from the wrong bytes.
 */
package com.evrovo.fhyy.book.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * 题目的一个选项：内容（HTML 或以 ; 分隔的几段）、图片、字母、是否正确、排序题的正确序号（从 1 起）
 */
public class QuestionOptionItem implements Parcelable {

    /**
     * Used by Android to rebuild options from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<QuestionOptionItem> CREATOR = new Creator<QuestionOptionItem>() {
        @Override
        public QuestionOptionItem createFromParcel(Parcel source) {
            return new QuestionOptionItem(source);
        }

        @Override
        public QuestionOptionItem[] newArray(int size) {
            return new QuestionOptionItem[size];
        }
    };

    private String id;
    private String content;
    private String contentImage;
    private String abc;
    private boolean right;
    private int answerIndex;

    public QuestionOptionItem() {
    }

    protected QuestionOptionItem(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.contentImage = in.readString();
        this.abc = in.readString();
        // The boolean travels as one byte, written as 1 or 0; any nonzero byte is read back as
        // true.
        this.right = in.readByte() != 0;
        // Read last, matching its place in writeToParcel; an option built with the no-arg
        // constructor and never set keeps answerIndex 0.
        this.answerIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.contentImage);
        dest.writeString(this.abc);
        dest.writeByte(this.right ? (byte) 1 : (byte) 0);
        dest.writeInt(this.answerIndex);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getAbc() {
        return abc;
    }

    public void setAbc(String abc) {
        this.abc = abc;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

}
