/*
 * Parcelable holder for a custom homework entry's id, title and content, so it can be passed
 * between Android components in an Intent or Bundle.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作业包里的自定义作业（sysCustomHomework）
 */
public class ZybKfItem implements Parcelable {

    private String id;
    private String title;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ZybKfItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in id, title, content order; the Parcel constructor reads them back in exactly
        // this order, so adding a field means changing both places the same way.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected ZybKfItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<ZybKfItem> CREATOR = new Parcelable.Creator<ZybKfItem>() {
        @Override
        public ZybKfItem createFromParcel(Parcel source) {
            return new ZybKfItem(source);
        }

        @Override
        public ZybKfItem[] newArray(int size) {
            return new ZybKfItem[size];
        }
    };
}
