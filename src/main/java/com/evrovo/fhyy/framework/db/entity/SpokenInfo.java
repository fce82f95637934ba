/*
 * A Parcelable with no fields, so it can be carried in intents and bundles.
 */
package com.evrovo.fhyy.framework.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条口语作业的评测记录；字段由口语评测部分补全
 */
public class SpokenInfo implements Parcelable {

    /**
     * Android reads this field to rebuild instances from a Parcel.
     */
    public static final Creator<SpokenInfo> CREATOR = new Creator<SpokenInfo>() {
        @Override
        public SpokenInfo createFromParcel(Parcel source) {
            return new SpokenInfo(source);
        }

        @Override
        public SpokenInfo[] newArray(int size) {
            return new SpokenInfo[size];
        }
    };

    public SpokenInfo() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them. Both methods are empty now.
     */
    protected SpokenInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
