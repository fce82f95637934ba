/*
 * Parcelable bean for one imitation exercise, holding six strings, any of which may be null.
 * CREATOR rebuilds it through the protected constructor, which reads the fields in exactly the
 * order writeToParcel writes them, so the two methods must change together.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 模仿练习：题目、文字或图片、示范音频与参考答案
 */
public class ImitateExerciseItem implements Parcelable {

    public static final Creator<ImitateExerciseItem> CREATOR = new Creator<ImitateExerciseItem>() {
        @Override
        public ImitateExerciseItem createFromParcel(Parcel source) {
            return new ImitateExerciseItem(source);
        }

        @Override
        public ImitateExerciseItem[] newArray(int size) {
            // Lets the platform create typed arrays when a list of these objects is unparcelled.
            return new ImitateExerciseItem[size];
        }
    };

    private String id;
    private String title;
    private String text;
    private String textImg;
    private String mp3File;
    private String answer;

    public ImitateExerciseItem() {
    }

    /**
     * The order is id, title, text, textImg, mp3File, answer. A new field must take the same
     * position here and in writeToParcel, or every field after it shifts.
     */
    protected ImitateExerciseItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.textImg = in.readString();
        this.mp3File = in.readString();
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.textImg);
        dest.writeString(this.mp3File);
        dest.writeString(this.answer);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextImg() {
        return textImg;
    }

    public void setTextImg(String textImg) {
        this.textImg = textImg;
    }

    public String getMp3File() {
        return mp3File;
    }

    public void setMp3File(String mp3File) {
        this.mp3File = mp3File;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
