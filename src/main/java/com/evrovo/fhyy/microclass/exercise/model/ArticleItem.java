/*
 * Holds one picture-book article entry. Its fluent setters return the item, so calls can be
 * chained. The item can be passed between Android components as a Parcel. The avatar file is
 * resolved lazily: getUserImage turns the stored path into a File on first use and keeps it only
 * if that file exists on disk. writeToParcel and the Parcel constructor must handle the six fields
 * in the same order: id, view type, title, path, file, span size.
 */
package com.evrovo.fhyy.microclass.exercise.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.evrovo.fhyy.framework.utils.LogUtils;

import java.io.File;

/**
 * 绘本item
 */

public class ArticleItem implements Parcelable{


    /**
     * itemView类型
     */
    private int itemViewType;

    /**
     * 文章id
     */
    private String id;

    /**
     * 绘本标题
     */
    private String title;

    /**
     * 用户头像
     */
    private String userImageFilePath;
    /**
     * Cached avatar File. It is either set directly through setUserImage or derived from
     * userImageFilePath by getUserImage.
     */
    private File userImage;

    /**
     * 图片宽度
     */
    private int spanSize;

    public String getId() {
        return id;
    }

    public ArticleItem setId(String id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public ArticleItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ArticleItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public File getUserImage() {

        // The path is consulted only while no File is cached. A File set through setUserImage, or
        // found on an earlier call, wins over a later path change. A null or empty path leaves the
        // result null.
        if(userImage == null &&!TextUtils.isEmpty(userImageFilePath)) {
            try {
                userImage = new File(userImageFilePath);
                // A path with no existing file behind it is dropped, so callers get null instead
                // of a File for a missing image, and the lookup runs again on the next call.
                if(!userImage.exists()) {
                    userImage = null;
                }
            }catch (Exception e) {
                LogUtils.log(Log.getStackTraceString(e));
            }

        }
        return userImage;
    }

    public ArticleItem setUserImage(File userImage) {
        this.userImage = userImage;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ArticleItem setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public String getUserImageFilePath() {
        return userImageFilePath;
    }

    public ArticleItem setUserImageFilePath(String userImageFilePath) {
        this.userImageFilePath = userImageFilePath;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.itemViewType);
        dest.writeString(this.title);
        dest.writeString(this.userImageFilePath);
        // File is Serializable, so it is written with writeSerializable and must be read back with
        // readSerializable at the same position.
        dest.writeSerializable(this.userImage);
        dest.writeInt(this.spanSize);
    }

    public ArticleItem() {
    }

    protected ArticleItem(Parcel in) {
        this.id = in.readString();
        this.itemViewType = in.readInt();
        this.title = in.readString();
        userImageFilePath = in.readString();
        // The path was read just before this, so a received item keeps both the path and the
        // cached File exactly as they were sent.
        this.userImage = (File) in.readSerializable();
        this.spanSize = in.readInt();
    }

    public static final Parcelable.Creator<ArticleItem> CREATOR = new Parcelable.Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            return new ArticleItem(source);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
