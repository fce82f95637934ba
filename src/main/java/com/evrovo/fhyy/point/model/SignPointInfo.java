package com.evrovo.fhyy.point.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到与积分信息（user/getSignInfo 的 obj）
 */
public class SignPointInfo implements Parcelable {

    private int userPoint;

    private int signDays;

    private boolean sign;

    public SignPointInfo() {
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    protected SignPointInfo(Parcel in) {
        userPoint = in.readInt();
        signDays = in.readInt();
        sign = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userPoint);
        dest.writeInt(signDays);
        dest.writeByte((byte) (sign ? 1 : 0));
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
