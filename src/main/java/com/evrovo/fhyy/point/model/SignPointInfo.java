/*
 * Parcelable holder for the user's point balance, parsed from JSON by PointModel and passed as the
 * signPointInfo extra of MallActivity and SignActivity. Its only state is one int, written with
 * writeInt and read back with readInt.
 */
package com.evrovo.fhyy.point.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到与积分信息（user/getSignInfo 的 obj）
 */
public class SignPointInfo implements Parcelable {

    private int userPoint;

    public SignPointInfo() {
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    protected SignPointInfo(Parcel in) {
        userPoint = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userPoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignPointInfo> CREATOR = new Creator<SignPointInfo>() {
        @Override
        public SignPointInfo createFromParcel(Parcel in) {
            return new SignPointInfo(in);
        }

        @Override
        public SignPointInfo[] newArray(int size) {
            return new SignPointInfo[size];
        }
    };
}
