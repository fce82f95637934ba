/*
 * Carries one redemption code and can be passed between screens in a Parcel, writing and reading
 * only that string.
 */
package com.evrovo.fhyy.activies.anniversary.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 中奖（红包）记录（v2/activity/queryMyLuckRecord）；code 为兑换码
 */
public class LuckRecordItem implements Parcelable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single write is matched by the single read in the Parcel constructor. Any new field
        // must be added to both, in the same position.
        dest.writeString(this.code);
    }

    public LuckRecordItem() {
    }

    protected LuckRecordItem(Parcel in) {
        this.code = in.readString();
    }

    /**
     * Android uses this creator to rebuild an item from a Parcel and to make typed arrays of
     * items.
     */
    public static final Parcelable.Creator<LuckRecordItem> CREATOR = new Parcelable.Creator<LuckRecordItem>() {
        @Override
        public LuckRecordItem createFromParcel(Parcel source) {
            return new LuckRecordItem(source);
        }

        @Override
        public LuckRecordItem[] newArray(int size) {
            return new LuckRecordItem[size];
        }
    };
}
