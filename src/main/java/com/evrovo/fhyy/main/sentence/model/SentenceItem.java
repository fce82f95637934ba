/*
 * Parcelable holder for one daily sentence: its content, publishDate, scanCountZh text and hasNew
 * flag. The no-argument constructor and setters fill it, and it is passed between components
 * through a Parcel.
 */
package com.evrovo.fhyy.main.sentence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 每日一句。fastjson fills it from sentence/getSentences; hasNew comes from the "day_sentence" flag.
 */
public class SentenceItem implements Parcelable {

    private String content;

    private String publishDate;

    private String scanCountZh;

    private boolean hasNew;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getScanCountZh() {
        return scanCountZh;
    }

    public void setScanCountZh(String scanCountZh) {
        this.scanCountZh = scanCountZh;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order content, publishDate, scanCountZh, hasNew must match the read order in the
        // Parcel constructor.
        dest.writeString(this.content);
        dest.writeString(this.publishDate);
        dest.writeString(this.scanCountZh);
        // hasNew travels as a byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.hasNew ? (byte) 1 : (byte) 0);
    }

    public SentenceItem() {
    }

    protected SentenceItem(Parcel in) {
        this.content = in.readString();
        this.publishDate = in.readString();
        this.scanCountZh = in.readString();
        this.hasNew = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<SentenceItem> CREATOR = new Creator<SentenceItem>() {
        @Override
        public SentenceItem createFromParcel(Parcel source) {
            return new SentenceItem(source);
        }

        @Override
        public SentenceItem[] newArray(int size) {
            return new SentenceItem[size];
        }
    };
}
