package com.evrovo.fhyy.point.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条积分记录（point/pointRecordlist）
 */
public class PointRecordItem implements Parcelable {

    private String rule;

    private int point;

    private String createTime;

    public PointRecordItem() {
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    protected PointRecordItem(Parcel in) {
        rule = in.readString();
        point = in.readInt();
        createTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rule);
        dest.writeInt(point);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointRecordItem> CREATOR = new Creator<PointRecordItem>() {
        @Override
        public PointRecordItem createFromParcel(Parcel in) {
            return new PointRecordItem(in);
        }

        @Override
        public PointRecordItem[] newArray(int size) {
            return new PointRecordItem[size];
        }
    };
}
