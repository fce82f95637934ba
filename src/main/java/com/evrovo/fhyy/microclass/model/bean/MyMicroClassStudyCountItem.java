/*
 * Pairs a micro-class id with a learn count, as parsed from the response array in fillLearnCounts.
 * That method copies learnCount onto every list item whose class id is equal. The Parcel code
 * writes and reads the two fields in the same order.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMicroClassStudyCountItem implements Parcelable {

    public static final Creator<MyMicroClassStudyCountItem> CREATOR = new Creator<MyMicroClassStudyCountItem>() {
        @Override
        public MyMicroClassStudyCountItem createFromParcel(Parcel source) {
            return new MyMicroClassStudyCountItem(source);
        }

        @Override
        public MyMicroClassStudyCountItem[] newArray(int size) {
            return new MyMicroClassStudyCountItem[size];
        }
    };

    private String weiClassId;
    private int learnCount;


    public String getWeiClassId() {
        return weiClassId;
    }

    public void setWeiClassId(String weiClassId) {
        this.weiClassId = weiClassId;
    }

    public int getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(int learnCount) {
        this.learnCount = learnCount;
    }

    public MyMicroClassStudyCountItem() {
    }

    protected MyMicroClassStudyCountItem(Parcel in) {
        this.weiClassId = in.readString();
        this.learnCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weiClassId);
        dest.writeInt(this.learnCount);
    }
}
