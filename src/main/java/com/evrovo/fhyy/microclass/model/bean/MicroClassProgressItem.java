/*
 * Records one user's progress on one chapter of a micro class: the class, chapter and user ids, a
 * start-date string, an int status and the class name. loadProgress in MicroClassModel parses a
 * JSON array into these items. The Parcel code moves the six fields in a fixed order.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课学习进度
 */

public class MicroClassProgressItem implements Parcelable {

    public static final Creator<MicroClassProgressItem> CREATOR = new Creator<MicroClassProgressItem>() {
        @Override
        public MicroClassProgressItem createFromParcel(Parcel source) {
            return new MicroClassProgressItem(source);
        }

        @Override
        public MicroClassProgressItem[] newArray(int size) {
            return new MicroClassProgressItem[size];
        }
    };

    private String weiClassId;
    private String weiChapterId;
    private String puserId;
    private String startDate;
    private int status;
    private String weiClassName;

    public String getWeiClassId() {
        return weiClassId;
    }

    public void setWeiClassId(String weiClassId) {
        this.weiClassId = weiClassId;
    }

    public String getWeiChapterId() {
        return weiChapterId;
    }

    public void setWeiChapterId(String weiChapterId) {
        this.weiChapterId = weiChapterId;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns the int status as stored, with no conversion.
     */
    public int isStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWeiClassName() {
        return weiClassName;
    }

    public void setWeiClassName(String weiClassName) {
        this.weiClassName = weiClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weiClassId);
        dest.writeString(this.weiChapterId);
        dest.writeString(this.puserId);
        dest.writeString(this.startDate);
        // status is the only int among the strings. This writeInt must line up with the readInt at
        // the same position in the constructor, or every later string is read from the wrong
        // place.
        dest.writeInt(this.status);
        dest.writeString(this.weiClassName);
    }

    public MicroClassProgressItem() {
    }

    protected MicroClassProgressItem(Parcel in) {
        this.weiClassId = in.readString();
        this.weiChapterId = in.readString();
        this.puserId = in.readString();
        this.startDate = in.readString();
        this.status = in.readInt();
        this.weiClassName = in.readString();
    }
}
