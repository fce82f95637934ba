/*
 * Parcelable holder for a textbook video entry's id, name, filePath and image strings, so it can
 * be handed between Android components in an Intent or Bundle.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业包里的课本视频（bkVedio）
 */
public class ZybKwItem implements Parcelable {

    private String id;
    private String name;
    private String filePath;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ZybKwItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in id, name, filePath, image order; the Parcel constructor reads in the same
        // order, and since all four are strings a mismatch would silently swap values.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.filePath);
        dest.writeString(this.image);
    }

    protected ZybKwItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.filePath = in.readString();
        this.image = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<ZybKwItem> CREATOR = new Parcelable.Creator<ZybKwItem>() {
        @Override
        public ZybKwItem createFromParcel(Parcel source) {
            return new ZybKwItem(source);
        }

        @Override
        public ZybKwItem[] newArray(int size) {
            return new ZybKwItem[size];
        }
    };
}
