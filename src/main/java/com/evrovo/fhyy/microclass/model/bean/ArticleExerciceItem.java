/*
 * Parcelable pair of strings. CREATOR rebuilds the object through the protected constructor, which
 * reads the values back in the order writeToParcel writes them.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 作文练习：题目与要求
 */
public class ArticleExerciceItem implements Parcelable {

    public static final Creator<ArticleExerciceItem> CREATOR = new Creator<ArticleExerciceItem>() {
        @Override
        public ArticleExerciceItem createFromParcel(Parcel source) {
            return new ArticleExerciceItem(source);
        }

        @Override
        public ArticleExerciceItem[] newArray(int size) {
            return new ArticleExerciceItem[size];
        }
    };

    private String title;
    private String remarks;

    public ArticleExerciceItem() {
    }

    /**
     * Reads title then remarks to match writeToParcel; reading them in the other order would swap
     * the two fields after a round trip.
     */
    protected ArticleExerciceItem(Parcel in) {
        this.title = in.readString();
        this.remarks = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because nothing written needs special handling, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.remarks);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
