/*
 * Holds one question's server fields and the local answering state, and can be passed between
 * screens as a Parcel. The Parcel constructor reads every field in the order writeToParcel writes
 * it, so a new field has to go into both at the same position. The option list goes through
 * QuestionOptionItem's own CREATOR, and each of the two booleans travels as a single byte. Apart
 * from that, the class has only plain getters and setters with no checks, so any field may be
 * null.
 */
package com.evrovo.fhyy.book.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一道题：服务器给的题面与选项，加上本地的作答（userAnswer、right、answer 随 Parcel 带走）
 */
public class QuestionItem implements Parcelable {

    /**
     * Lets Android rebuild questions from a Parcel, including items inside lists written with
     * writeTypedList.
     */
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

    private String id;
    private String type;
    private String category;
    private String caption;
    private String title;
    private String titleImage;
    private String titleMp3;
    private String analyze;
    /**
     * A nested Parcelable list; a null list is written as absent and read back as null.
     */
    private List<QuestionOptionItem> optionList;
    private String rightAnswer;
    private String userAnswer;
    private boolean right;
    private boolean answer;

    /**
     * No-argument constructor for building an item field by field through the setters.
     */
    public QuestionItem() {
    }

    protected QuestionItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.category = in.readString();
        this.caption = in.readString();
        this.title = in.readString();
        this.titleImage = in.readString();
        this.titleMp3 = in.readString();
        this.analyze = in.readString();
        // Must use the same item type that writeTypedList wrote in writeToParcel.
        this.optionList = in.createTypedArrayList(QuestionOptionItem.CREATOR);
        this.rightAnswer = in.readString();
        this.userAnswer = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.right = in.readByte() != 0;
        this.answer = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.category);
        dest.writeString(this.caption);
        dest.writeString(this.title);
        dest.writeString(this.titleImage);
        dest.writeString(this.titleMp3);
        dest.writeString(this.analyze);
        // Written between analyze and rightAnswer; the constructor reads the list at the same
        // point.
        dest.writeTypedList(this.optionList);
        dest.writeString(this.rightAnswer);
        dest.writeString(this.userAnswer);
        dest.writeByte(this.right ? (byte) 1 : (byte) 0);
        // The last value written; the constructor's last read must match it.
        dest.writeByte(this.answer ? (byte) 1 : (byte) 0);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getTitleMp3() {
        return titleMp3;
    }

    public void setTitleMp3(String titleMp3) {
        this.titleMp3 = titleMp3;
    }

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public List<QuestionOptionItem> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QuestionOptionItem> optionList) {
        this.optionList = optionList;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public void setRightAnswer(String rightAnswer) {
        this.rightAnswer = rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

}
