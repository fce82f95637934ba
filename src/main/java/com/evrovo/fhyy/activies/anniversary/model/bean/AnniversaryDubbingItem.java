/*
 * Holds one dubbing entry's text, ordering, timing and audio locations, and carries it between
 * Android components as a Parcelable. Both audio URLs pass through AppHelper.resolveFileUrl in
 * their setters. getMp3Url prefers mp3Url and falls back to mp3UrlRes when the first is empty.
 * writeToParcel and the Parcel constructor must handle the same ten fields in the same order.
 */
package com.evrovo.fhyy.activies.anniversary.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrovo.fhyy.AppHelper;

public class AnniversaryDubbingItem implements Parcelable {
    private String id;
    private String createDate;
    private String updateDate;
    private String disable;
    private String content;
    private String orders;
    private String mp3Url;
    private String mp3UrlRes;
    private int mp3Time;
    private String translate;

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

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    /**
     * Returns mp3UrlRes whenever mp3Url is null or "", since TextUtils.isEmpty treats both as
     * empty. So with mp3Url unset and mp3UrlRes set, callers get the mp3UrlRes value, and with
     * both unset they get null.
     */
    public String getMp3Url() {
        if (TextUtils.isEmpty(mp3Url)) {
            return getMp3UrlRes();
        } else {
            return mp3Url;
        }
    }

    /**
     * Stores the value returned by AppHelper.resolveFileUrl, not the raw argument, so getMp3Url never
     * returns the raw input.
     */
    public void setMp3Url(String mp3Url) {
        this.mp3Url = AppHelper.resolveFileUrl(mp3Url);
    }

    public String getMp3UrlRes() {
        return mp3UrlRes;
    }

    /**
     * Stores the value returned by AppHelper.resolveFileUrl, not the raw argument.
     */
    public void setMp3UrlRes(String mp3UrlRes) {
        this.mp3UrlRes = AppHelper.resolveFileUrl(mp3UrlRes);
    }

    public int getMp3Time() {
        return mp3Time;
    }

    public void setMp3Time(int mp3Time) {
        this.mp3Time = mp3Time;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    /**
     * Returns 0, the value for a Parcelable that holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: nine
        // strings and one int, with mp3Time ninth. Moving a line here without moving its twin
        // shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.disable);
        dest.writeString(this.content);
        dest.writeString(this.orders);
        dest.writeString(this.mp3Url);
        dest.writeString(this.mp3UrlRes);
        dest.writeInt(this.mp3Time);
        dest.writeString(this.translate);
    }

    public AnniversaryDubbingItem() {
    }

    /**
     * Assigns fields directly rather than through the setters, so URLs restored from a Parcel are
     * kept as already stored and are not passed through AppHelper.resolveFileUrl again.
     */
    protected AnniversaryDubbingItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.disable = in.readString();
        this.content = in.readString();
        this.orders = in.readString();
        this.mp3Url = in.readString();
        this.mp3UrlRes = in.readString();
        this.mp3Time = in.readInt();
        this.translate = in.readString();
    }

    /**
     * Parcel needs this to rebuild instances, for example through readParcelable in
     * AnniversaryItem. createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<AnniversaryDubbingItem> CREATOR = new Parcelable.Creator<AnniversaryDubbingItem>() {
        @Override
        public AnniversaryDubbingItem createFromParcel(Parcel source) {
            return new AnniversaryDubbingItem(source);
        }

        @Override
        public AnniversaryDubbingItem[] newArray(int size) {
            return new AnniversaryDubbingItem[size];
        }
    };
}
