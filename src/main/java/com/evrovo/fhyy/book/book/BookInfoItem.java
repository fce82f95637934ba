/*
 * Describes one textbook: fastjson fills id, name, image, buy and hasDay from JSON, and the object
 * is passed between screens as a Parcelable. The module list is kept out of JSON in both
 * directions by the annotations on the field, getter and setter, so it is null after parsing until
 * setListModel is called; it still travels in the Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, with the module list last.
 */
package com.evrovo.fhyy.book.book;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 课本信息（课本列表 bookList / 课本明细 book）
 */
public class BookInfoItem implements Parcelable {

    private String id;
    private String name;
    private String image;
    private boolean buy;
    /**
     * Kept as the String it arrives as; no number parsing happens here.
     */
    private String hasDay;
    /**
     * 课本模块，由 moduleStr / aliasStr 生成，不来自 JSON
     */
    @JSONField(serialize = false, deserialize = false)
    private List<BookModelItem> listModel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public String getHasDay() {
        return hasDay;
    }

    public void setHasDay(String hasDay) {
        this.hasDay = hasDay;
    }

    /**
     * The annotation is repeated on the accessors because fastjson can find a property through its
     * getter or setter as well as through the field, and each path has to skip it.
     */
    @JSONField(serialize = false, deserialize = false)
    public List<BookModelItem> getListModel() {
        return listModel;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setListModel(List<BookModelItem> listModel) {
        this.listModel = listModel;
    }

    public BookInfoItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
        dest.writeString(this.hasDay);
        // Each module is written through BookModelItem.writeToParcel; a null list is written as a
        // marker, so the reading side gets null back rather than an empty list.
        dest.writeTypedList(this.listModel);
    }

    protected BookInfoItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.buy = in.readByte() != 0;
        this.hasDay = in.readString();
        // Read last, matching the write order; each element is rebuilt through
        // BookModelItem.CREATOR.
        this.listModel = in.createTypedArrayList(BookModelItem.CREATOR);
    }

    public static final Parcelable.Creator<BookInfoItem> CREATOR = new Parcelable.Creator<BookInfoItem>() {
        @Override
        public BookInfoItem createFromParcel(Parcel source) {
            return new BookInfoItem(source);
        }

        @Override
        public BookInfoItem[] newArray(int size) {
            return new BookInfoItem[size];
        }
    };
}
