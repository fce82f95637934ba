/*
 * Holds one item of a spoken-exercise list, with an optional `SpokenInfo`, so it can be passed
 * between Android components as a Parcelable. Values arrive through the setters. `setReadTime`
 * converts seconds to milliseconds, and `setMp3File` stores the resolved result of
 * `AppHelper.resolveFileUrl`. `writeToParcel` writes the twelve plain fields and then the nested
 * `SpokenInfo`. The `Parcel` constructor reads them back in the same order and assigns them
 * directly, so values that were converted once stay as they are.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.framework.db.entity.SpokenInfo;

/**
 *
 * 口语作业列表的item
 */

public class VoiceExerciseItem implements Parcelable {

    private String id;
    private String createDate;
    private String updateDate;
    private String type;
    private String text;
    private int sort;
    /**
     * Holds milliseconds after `setReadTime`; the parcel carries the stored value as is.
     */
    private int readTime;
    private String translate;
    private String readSex;
    private String chapterId;
    private String weiclassExerciseId;
    private String mp3File;
    /**
     * Optional nested record, written as a nested Parcelable; it may be null.
     */
    private SpokenInfo spokenInfo;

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

    public int getReadTime() {
        return readTime;
    }

    // seconds are stored as milliseconds
    public void setReadTime(int readTime) {
        // For example, 45 becomes 45000. Inputs above 2147483 seconds overflow the int.
        this.readTime = readTime * 1000;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getReadSex() {
        return readSex;
    }

    public void setReadSex(String readSex) {
        this.readSex = readSex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getWeiclassExerciseId() {
        return weiclassExerciseId;
    }

    public void setWeiclassExerciseId(String weiclassExerciseId) {
        this.weiclassExerciseId = weiclassExerciseId;
    }

    public String getMp3File() {
        return mp3File;
    }

    public void setMp3File(String mp3File) {
        // Stores the string returned by `AppHelper.resolveFileUrl` rather than the argument
        // itself.
        this.mp3File = AppHelper.resolveFileUrl(mp3File);
    }

    public SpokenInfo getSpokenInfo() {
        return spokenInfo;
    }

    public void setSpokenInfo(SpokenInfo spokenInfo) {
        this.spokenInfo = spokenInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow exactly the same order as the reads in the `Parcel` constructor; any
        // mismatch shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.sort);
        dest.writeInt(this.readTime);
        dest.writeString(this.translate);
        dest.writeString(this.readSex);
        dest.writeString(this.chapterId);
        dest.writeString(this.weiclassExerciseId);
        dest.writeString(this.mp3File);
        // `writeParcelable` also records the class name, so a null `spokenInfo` is allowed and
        // comes back as null.
        dest.writeParcelable(this.spokenInfo, flags);
    }

    public VoiceExerciseItem() {
    }

    /**
     * Bypasses the setters so that `readTime` and `mp3File` are not converted a second time.
     */
    protected VoiceExerciseItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.type = in.readString();
        this.text = in.readString();
        this.sort = in.readInt();
        this.readTime = in.readInt();
        this.translate = in.readString();
        this.readSex = in.readString();
        this.chapterId = in.readString();
        this.weiclassExerciseId = in.readString();
        this.mp3File = in.readString();
        // The class loader of `SpokenInfo` is passed so the nested object can be found when it is
        // rebuilt.
        this.spokenInfo = in.readParcelable(SpokenInfo.class.getClassLoader());
    }

    /**
     * Required by the `Parcelable` contract to rebuild items and arrays.
     */
    public static final Creator<VoiceExerciseItem> CREATOR = new Creator<VoiceExerciseItem>() {
        @Override
        public VoiceExerciseItem createFromParcel(Parcel source) {
            return new VoiceExerciseItem(source);
        }

        @Override
        public VoiceExerciseItem[] newArray(int size) {
            return new VoiceExerciseItem[size];
        }
    };
}
