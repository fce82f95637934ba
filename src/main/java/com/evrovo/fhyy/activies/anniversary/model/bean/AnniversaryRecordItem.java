/*
 * Holds one recorded dubbing and carries it through Parcel: an audio URL, like and listen counts,
 * a score, a dubbingId, and puserName and puserPhoto. mp3Url and puserPhoto pass through
 * AppHelper.resolveFileUrl in their setters, while every other setter stores its argument
 * unchanged. The write and read methods must list the twelve fields in the same order.
 */
package com.evrovo.fhyy.activies.anniversary.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.AppHelper;

public class AnniversaryRecordItem implements Parcelable {
    private String id;
    private String createDate;
    private String updateDate;
    private String disable;
    private String userId;
    private String mp3Url;
    private int likeCount;
    private int listenCount;
    /**
     * dubbingId is a String, like AnniversaryDubbingItem's id, but nothing in this class checks
     * that it matches any dubbing entry.
     */
    private String dubbingId;
    private int score;
    private String puserName;
    private String puserPhoto;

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    /**
     * Stores the value returned by AppHelper.resolveFileUrl. Unlike AnniversaryDubbingItem, there is no
     * fallback URL, so getMp3Url returns exactly what was stored, possibly null.
     */
    public void setMp3Url(String mp3Url) {
        this.mp3Url = AppHelper.resolveFileUrl(mp3Url);
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The counts are plain ints stored as given, with no range check in this class.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getListenCount() {
        return listenCount;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public String getDubbingId() {
        return dubbingId;
    }

    public void setDubbingId(String dubbingId) {
        this.dubbingId = dubbingId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPuserName() {
        return puserName;
    }

    public void setPuserName(String puserName) {
        this.puserName = puserName;
    }

    public String getPuserPhoto() {
        return puserPhoto;
    }

    /**
     * Only the photo is converted, through AppHelper.resolveFileUrl. puserName is stored as given.
     */
    public void setPuserPhoto(String puserPhoto) {
        this.puserPhoto = AppHelper.resolveFileUrl(puserPhoto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: nine strings and three ints in this exact
        // interleaving, with likeCount seventh, listenCount eighth and score tenth. Any reordering
        // on one side only shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.disable);
        dest.writeString(this.userId);
        dest.writeString(this.mp3Url);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.listenCount);
        dest.writeString(this.dubbingId);
        dest.writeInt(this.score);
        dest.writeString(this.puserName);
        dest.writeString(this.puserPhoto);
    }

    /**
     * Leaves the strings null and the counts and score at 0, so getMp3Url returns null until it is
     * set.
     */
    public AnniversaryRecordItem() {
    }

    /**
     * Reads fields straight into place without the setters, so mp3Url and puserPhoto come back
     * exactly as written and are not resolved a second time.
     */
    protected AnniversaryRecordItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.disable = in.readString();
        this.userId = in.readString();
        this.mp3Url = in.readString();
        this.likeCount = in.readInt();
        this.listenCount = in.readInt();
        this.dubbingId = in.readString();
        this.score = in.readInt();
        this.puserName = in.readString();
        this.puserPhoto = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances, including the ones AnniversaryItem reads through
     * readParcelable.
     */
    public static final Parcelable.Creator<AnniversaryRecordItem> CREATOR = new Parcelable.Creator<AnniversaryRecordItem>() {
        @Override
        public AnniversaryRecordItem createFromParcel(Parcel source) {
            return new AnniversaryRecordItem(source);
        }

        @Override
        public AnniversaryRecordItem[] newArray(int size) {
            return new AnniversaryRecordItem[size];
        }
    };
}
