/*
 * Holds one video entry's name, video path, background image and play-count text, and is
 * Parcelable so it can be written to a Parcel and rebuilt from one. writeToParcel and the Parcel
 * constructor handle the same four strings in the same order, and CREATOR rebuilds instances from
 * that stream.
 */
package com.evrovo.fhyy.main.advanced.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频：one entry of a module section on the advanced tab.
 */
public class EntryItem implements Parcelable {

    private String name;

    private String videoPath;

    private String bgkImg;

    private String playTimesZh;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getBgkImg() {
        return bgkImg;
    }

    public void setBgkImg(String bgkImg) {
        this.bgkImg = bgkImg;
    }

    public String getPlayTimesZh() {
        return playTimesZh;
    }

    public void setPlayTimesZh(String playTimesZh) {
        this.playTimesZh = playTimesZh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; a new field
        // has to go in at the same position in both, or every later string lands in the wrong
        // field.
        dest.writeString(this.name);
        dest.writeString(this.videoPath);
        dest.writeString(this.bgkImg);
        dest.writeString(this.playTimesZh);
    }

    public EntryItem() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; a null written there comes
     * back as null.
     */
    protected EntryItem(Parcel in) {
        this.name = in.readString();
        this.videoPath = in.readString();
        this.bgkImg = in.readString();
        this.playTimesZh = in.readString();
    }

    public static final Creator<EntryItem> CREATOR = new Creator<EntryItem>() {
        @Override
        public EntryItem createFromParcel(Parcel source) {
            return new EntryItem(source);
        }

        @Override
        public EntryItem[] newArray(int size) {
            return new EntryItem[size];
        }
    };
}
