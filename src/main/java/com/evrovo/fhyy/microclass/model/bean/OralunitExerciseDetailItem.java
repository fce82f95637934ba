/*
 * Holds one item of a unit exercise's detail and moves it between Android components as a
 * Parcelable. Values come in through the setters. Two setters change what they store:
 * `setReadTime` keeps milliseconds, and `setMp3File` keeps the result of
 * `AppHelper.resolveFileUrl`. `writeToParcel` and the `Parcel` constructor copy every field in one
 * fixed order, and the constructor assigns fields directly rather than calling setters. So a value
 * that has already been converted arrives unchanged on the other side.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.AppHelper;

/**
 * 单元作业详情的item
 */

public class OralunitExerciseDetailItem implements Parcelable {

    private String id;
    private String createDate;
    private String updateDate;
    private String weiclassOralunitId;
    private String type;
    private String text;
    private int sort;
    private String readPeople;
    /**
     * Holds milliseconds once set through `setReadTime`, and seconds only if the setter was never
     * used.
     */
    private int readTime;
    private String readSex;
    private String mp3File;
    private String translate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getWeiclassOralunitId() {
        return weiclassOralunitId;
    }

    public void setWeiclassOralunitId(String weiclassOralunitId) {
        this.weiclassOralunitId = weiclassOralunitId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getReadPeople() {
        return readPeople;
    }

    public void setReadPeople(String readPeople) {
        this.readPeople = readPeople;
    }

    public int getReadTime() {
        return readTime;
    }

    // seconds are stored as milliseconds
    public void setReadTime(int readTime) {
        // For example, 30 becomes 30000. An input above 2147483 seconds overflows the int.
        this.readTime = readTime * 1000;
    }

    public String getReadSex() {
        return readSex;
    }

    public void setReadSex(String readSex) {
        this.readSex = readSex;
    }

    public String getMp3File() {
        return mp3File;
    }

    public void setMp3File(String mp3File) {
        // What is stored is the value `AppHelper.resolveFileUrl` returns, not the raw argument, so
        // the getter may differ from what was passed in.
        this.mp3File = AppHelper.resolveFileUrl(mp3File);
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the `Parcel` constructor field for field;
        // a reordering on one side only shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.weiclassOralunitId);
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.sort);
        dest.writeString(this.readPeople);
        dest.writeInt(this.readTime);
        dest.writeString(this.readSex);
        dest.writeString(this.mp3File);
        dest.writeString(this.translate);
    }

    public OralunitExerciseDetailItem() {
    }

    /**
     * Assigns fields directly so that `readTime`, already in milliseconds, is not multiplied again
     * and `mp3File` is not resolved a second time.
     */
    protected OralunitExerciseDetailItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.weiclassOralunitId = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        this.sort = in.readInt();
        this.readPeople = in.readString();
        this.readTime = in.readInt();
        this.readSex = in.readString();
        this.mp3File = in.readString();
        this.translate = in.readString();
    }

    /**
     * Android's `Parcelable` contract needs this static `CREATOR` to rebuild instances and arrays
     * from a `Parcel`.
     */
    public static final Creator<OralunitExerciseDetailItem> CREATOR = new Creator<OralunitExerciseDetailItem>() {
        @Override
        public OralunitExerciseDetailItem createFromParcel(Parcel source) {
            return new OralunitExerciseDetailItem(source);
        }

        @Override
        public OralunitExerciseDetailItem[] newArray(int size) {
            return new OralunitExerciseDetailItem[size];
        }
    };
}
