/*
 * Parcelable bean for a micro-class series or one chapter of it. Every field except playStatus is
 * a string, including prices and counts, so callers must convert them before doing arithmetic.
 * CREATOR rebuilds the object through the protected constructor, which must read the thirteen
 * values in the order writeToParcel writes them, with playStatus last as an int.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微课系列（或系列中的一个章节）：标题、价格、介绍页、视频地址、封面与统计数字。
 * playStatus 是本地的学习状态：-1 未开始，0 已开始，1 已学完。
 */
public class MicroClassSeriesListItem implements Parcelable {

    public static final Creator<MicroClassSeriesListItem> CREATOR = new Creator<MicroClassSeriesListItem>() {
        @Override
        public MicroClassSeriesListItem createFromParcel(Parcel source) {
            return new MicroClassSeriesListItem(source);
        }

        @Override
        public MicroClassSeriesListItem[] newArray(int size) {
            return new MicroClassSeriesListItem[size];
        }
    };
    private String id;
    private String title;
    private String name;
    /**
     * Prices are strings; nothing here compares price with discountPrice or decides which one
     * applies.
     */
    private String price;
    private String discountPrice;
    private String introduction;
    private String ossVedioUrl;
    private String titleImg;
    private String description;
    /**
     * The counts are strings too, so an empty or non-numeric value passes through unchanged.
     */
    private String vedioNum;
    private String viewNum;
    private String buyNum;
    /**
     * Starts at -1 for objects made with the no-argument constructor. A copy that is unparcelled
     * takes the written value instead, so a status set before parcelling survives.
     */
    private int playStatus = -1;

    public MicroClassSeriesListItem() {
    }

    /**
     * Twelve readString calls in field order, then one readInt; the order must match writeToParcel
     * exactly.
     */
    protected MicroClassSeriesListItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.discountPrice = in.readString();
        this.introduction = in.readString();
        this.ossVedioUrl = in.readString();
        this.titleImg = in.readString();
        this.description = in.readString();
        this.vedioNum = in.readString();
        this.viewNum = in.readString();
        this.buyNum = in.readString();
        // Read last as an int, to mirror writeToParcel; reading it any earlier would take data
        // that belongs to a string field.
        this.playStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because nothing written needs special handling, such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the object's parcel format. A new field added here and at the same
        // spot in the constructor keeps round trips correct.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.discountPrice);
        dest.writeString(this.introduction);
        dest.writeString(this.ossVedioUrl);
        dest.writeString(this.titleImg);
        dest.writeString(this.description);
        dest.writeString(this.vedioNum);
        dest.writeString(this.viewNum);
        dest.writeString(this.buyNum);
        dest.writeInt(this.playStatus);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOssVedioUrl() {
        return ossVedioUrl;
    }

    public void setOssVedioUrl(String ossVedioUrl) {
        this.ossVedioUrl = ossVedioUrl;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVedioNum() {
        return vedioNum;
    }

    public void setVedioNum(String vedioNum) {
        this.vedioNum = vedioNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        // There is no range check. The class comment lists -1, 0 and 1, but any int is stored and
        // parcelled as given.
        this.playStatus = playStatus;
    }
}
