/*
 * One row of a micro-class list: an id, a view-type number, an optional nested series item and an
 * int rightImg. The setters return this, so a row can be built in one chained expression. The
 * Parcel code writes and reads the four fields in the same order.
 */
package com.evrovo.fhyy.microclass.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MicroClassListItem implements Parcelable {

    public static final Creator<MicroClassListItem> CREATOR = new Creator<MicroClassListItem>() {
        @Override
        public MicroClassListItem createFromParcel(Parcel source) {
            return new MicroClassListItem(source);
        }

        @Override
        public MicroClassListItem[] newArray(int size) {
            return new MicroClassListItem[size];
        }
    };

    private String id;

    private int itemViewType;

    private MicroClassSeriesListItem seriesListItem;

    private int rightImg;


    public String getId() {
        return id;
    }

    public MicroClassListItem setId(String id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public MicroClassListItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public MicroClassSeriesListItem getSeriesListItem() {
        return seriesListItem;
    }

    public MicroClassListItem setSeriesListItem(MicroClassSeriesListItem seriesListItem) {
        this.seriesListItem = seriesListItem;
        return this;
    }

    public int getRightImg() {
        return rightImg;
    }

    public MicroClassListItem setRightImg(int rightImg) {
        this.rightImg = rightImg;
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
        // writeParcelable records the nested item's class name, or null, which is why the reader
        // needs MicroClassSeriesListItem's class loader to rebuild it.
        dest.writeParcelable(this.seriesListItem, flags);
        dest.writeInt(this.rightImg);
    }

    public MicroClassListItem() {
    }

    protected MicroClassListItem(Parcel in) {
        this.id = in.readString();
        this.itemViewType = in.readInt();
        this.seriesListItem = in.readParcelable(MicroClassSeriesListItem.class.getClassLoader());
        this.rightImg = in.readInt();
    }
}
