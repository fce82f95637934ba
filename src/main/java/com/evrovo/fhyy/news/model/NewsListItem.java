/*
 * List entry for a news item that can be parcelled, so one screen can put it into an Intent and
 * the receiver can read it back, as NewsReplyListActivity does with the "item" extra. All fields
 * are strings except the is_share flag, and writeToParcel and the Parcel constructor move them in
 * one fixed order.
 */
package com.evrovo.fhyy.news.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯列表项。由 appNews/list 的 dataList 解析而来，作为 "item" 传给新闻详情。
 */
public class NewsListItem implements Parcelable {

    private String id;
    private String title;
    private String summary;
    private String image;
    private String date;
    private String hits;
    /**
     * Travels through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean is_share;
    private String sharePage;

    public NewsListItem() {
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public boolean isIs_share() {
        return is_share;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout: the constructor below must read the same eight
        // values in the same order, or each later field would be read from the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.image);
        dest.writeString(this.date);
        dest.writeString(this.hits);
        dest.writeByte(this.is_share ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharePage);
    }

    protected NewsListItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.image = in.readString();
        this.date = in.readString();
        this.hits = in.readString();
        // Any nonzero byte reads back as true; writeToParcel only ever produces 1 or 0.
        this.is_share = in.readByte() != 0;
        this.sharePage = in.readString();
    }

    public static final Parcelable.Creator<NewsListItem> CREATOR = new Parcelable.Creator<NewsListItem>() {
        @Override
        public NewsListItem createFromParcel(Parcel source) {
            return new NewsListItem(source);
        }

        @Override
        public NewsListItem[] newArray(int size) {
            return new NewsListItem[size];
        }
    };
}
