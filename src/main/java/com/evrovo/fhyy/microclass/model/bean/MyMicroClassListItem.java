/*
 * One entry in the user's own micro-class list: id and date strings, the class id, an int
 * payMoney, payType, relOrderId, a nested series item in weiClass, and a learnCount.
 * MyMicroClassModel.fillLearnCounts sets learnCount later by matching on weiclassId. Until then
 * the field holds whatever the list response carried. Eleven fields are parcelled, and the order
 * of the reads and writes is what keeps them aligned.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的微课--列表
 */

public class MyMicroClassListItem implements Parcelable {

    public static final Creator<MyMicroClassListItem> CREATOR = new Creator<MyMicroClassListItem>() {
        @Override
        public MyMicroClassListItem createFromParcel(Parcel source) {
            return new MyMicroClassListItem(source);
        }

        @Override
        public MyMicroClassListItem[] newArray(int size) {
            return new MyMicroClassListItem[size];
        }
    };

    private String id;
    private String createDate;
    /**
     * fillLearnCounts uses this as the key that matches study counts to this item.
     */
    private String weiclassId;
    private String puserId;
    private String buyDate;
    private String overDate;
    private int payMoney;
    private String payType;
    private String relOrderId;

    /**
     * Set both by the list response and by fillLearnCounts. An item with no matching count keeps
     * its earlier value, which is 0 if it was never set.
     */
    private int learnCount;

    /**
     * Nested series item, parcelled last through writeParcelable, so it can be null after a round
     * trip.
     */
    private MicroClassSeriesListItem weiClass;

    public MyMicroClassListItem() {
    }

    /**
     * Reads the eleven parcelled fields in exactly the order writeToParcel writes them. Adding a
     * field means changing both methods at the same position.
     */
    protected MyMicroClassListItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.weiclassId = in.readString();
        this.puserId = in.readString();
        this.buyDate = in.readString();
        this.overDate = in.readString();
        this.payMoney = in.readInt();
        this.payType = in.readString();
        this.relOrderId = in.readString();
        this.learnCount = in.readInt();
        this.weiClass = in.readParcelable(MicroClassSeriesListItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.weiclassId);
        dest.writeString(this.puserId);
        dest.writeString(this.buyDate);
        dest.writeString(this.overDate);
        dest.writeInt(this.payMoney);
        dest.writeString(this.payType);
        dest.writeString(this.relOrderId);
        dest.writeInt(this.learnCount);
        // Kept last to match the constructor, which reads this item with the series item's class
        // loader.
        dest.writeParcelable(this.weiClass, flags);
    }

    public int getLearnCount() {
        return learnCount;
    }

    public void setLearnCount(int learnCount) {
        this.learnCount = learnCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getWeiclassId() {
        return weiclassId;
    }

    public void setWeiclassId(String weiclassId) {
        this.weiclassId = weiclassId;
    }

    public String getPuserId() {
        return puserId;
    }

    public void setPuserId(String puserId) {
        this.puserId = puserId;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getOverDate() {
        return overDate;
    }

    public void setOverDate(String overDate) {
        this.overDate = overDate;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRelOrderId() {
        return relOrderId;
    }

    public void setRelOrderId(String relOrderId) {
        this.relOrderId = relOrderId;
    }

    public MicroClassSeriesListItem getWeiClass() {
        return weiClass;
    }

    public void setWeiClass(MicroClassSeriesListItem weiClass) {
        this.weiClass = weiClass;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<MyMicroClassListItem> getCREATOR() {
        return CREATOR;
    }

}
