/*
 * One module of a textbook: id, display name, an int image and a new-message flag, all given to
 * the public constructor. The Parcel form writes id, name, image and flag in that order, and the
 * Parcel constructor must read them in the same order; BookInfoItem nests lists of these items
 * through CREATOR.
 */
package com.evrovo.fhyy.book.book;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课本模块（id、名称、图标资源、是否有新消息）
 */
public class BookModelItem implements Parcelable {

    private String id;
    private String name;
    /**
     * Has a getter but no setter, so it stays as given to the constructor or read from the Parcel.
     */
    private int image;
    private boolean hasNewMessage;

    public BookModelItem(String id, String name, int image, boolean hasNewMessage) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.hasNewMessage = hasNewMessage;
    }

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

    public int getImage() {
        return image;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.image);
        // The flag travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.hasNewMessage ? (byte) 1 : (byte) 0);
    }

    protected BookModelItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.image = in.readInt();
        this.hasNewMessage = in.readByte() != 0;
    }

    /**
     * Used both by BookInfoItem when it reads its module list and by getParcelableExtra when a
     * module arrives as an intent extra.
     */
    public static final Parcelable.Creator<BookModelItem> CREATOR = new Parcelable.Creator<BookModelItem>() {
        @Override
        public BookModelItem createFromParcel(Parcel source) {
            return new BookModelItem(source);
        }

        @Override
        public BookModelItem[] newArray(int size) {
            return new BookModelItem[size];
        }
    };
}
