/*
 * Carries one contestant entry: owner id, grade, name, head image, image file, like and share
 * counts and whether it is liked. fastjson fills it from server JSON, and it implements Parcelable
 * so it can be put into an Intent, as WritingContestPhotoSubmitActivity does. writeToParcel and
 * the Parcel constructor must handle the fields in one order.
 */
package com.evrovo.fhyy.contest.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 参赛用户：one contestant of a grade, with the likes and shares of the entry.
 */
public class WritingContestUserItem implements Parcelable {

    private String userId;

    private String gradeId;

    private String userName;

    private String headImg;

    private String imageFile;

    private int likesTimes;

    private int shareTimes;

    /**
     * Picks the "已赞" text and the liked colour in the adapter.
     */
    private boolean like;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public int getLikesTimes() {
        return likesTimes;
    }

    public void setLikesTimes(int likesTimes) {
        this.likesTimes = likesTimes;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since a Parcel is read back by
     * position; a new field has to go in at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.gradeId);
        dest.writeString(this.userName);
        dest.writeString(this.headImg);
        dest.writeString(this.imageFile);
        dest.writeInt(this.likesTimes);
        dest.writeInt(this.shareTimes);
        // The boolean goes as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.like ? (byte) 1 : (byte) 0);
    }

    /**
     * A no-argument constructor is needed for fastjson to build instances from JSON.
     */
    public WritingContestUserItem() {
    }

    protected WritingContestUserItem(Parcel in) {
        this.userId = in.readString();
        this.gradeId = in.readString();
        this.userName = in.readString();
        this.headImg = in.readString();
        this.imageFile = in.readString();
        this.likesTimes = in.readInt();
        this.shareTimes = in.readInt();
        this.like = in.readByte() != 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances when an Intent extra is
     * read.
     */
    public static final Creator<WritingContestUserItem> CREATOR = new Creator<WritingContestUserItem>() {
        @Override
        public WritingContestUserItem createFromParcel(Parcel source) {
            return new WritingContestUserItem(source);
        }

        @Override
        public WritingContestUserItem[] newArray(int size) {
            return new WritingContestUserItem[size];
        }
    };
}
