/*
 * Parcelable holder for one oral exercise: an id plus a list of OralunitExerciseDetailItem
 * entries, so the whole set can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor handle the fields in the same order, id first and then the list, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 口语单元练习：一组要跟读的句子
 */
public class OralunitExerciseItem implements Parcelable {

    public static final Creator<OralunitExerciseItem> CREATOR = new Creator<OralunitExerciseItem>() {
        @Override
        public OralunitExerciseItem createFromParcel(Parcel source) {
            return new OralunitExerciseItem(source);
        }

        @Override
        public OralunitExerciseItem[] newArray(int size) {
            return new OralunitExerciseItem[size];
        }
    };

    private String id;
    private List<OralunitExerciseDetailItem> weiclassOralunitDetailList;

    public OralunitExerciseItem() {
    }

    protected OralunitExerciseItem(Parcel in) {
        this.id = in.readString();
        // The list is rebuilt with the detail type's own CREATOR; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.weiclassOralunitDetailList = in.createTypedArrayList(OralunitExerciseDetailItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeTypedList(this.weiclassOralunitDetailList);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OralunitExerciseDetailItem> getWeiclassOralunitDetailList() {
        return weiclassOralunitDetailList;
    }

    public void setWeiclassOralunitDetailList(List<OralunitExerciseDetailItem> weiclassOralunitDetailList) {
        this.weiclassOralunitDetailList = weiclassOralunitDetailList;
    }
}
