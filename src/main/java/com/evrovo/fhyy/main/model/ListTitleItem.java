/*
 * Describes one titled list row: a numeric id, a left icon resource id, a title, optional
 * right-hand text and a flag for showing a free marker. Defaults come from the no-arg constructor,
 * and setters return this for chaining. The Parcelable methods copy all five fields so a row can
 * be passed between Android components.
 */
package com.evrovo.fhyy.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.R;

public class ListTitleItem implements Parcelable {

    private int id;//ID

    private int leftImage;//左边图片

    private String title;//标题

    private String rightText;//右边文字

    private boolean isShowFree;//是否显示免费

    public ListTitleItem() {
        // Defaults the icon to a shared drawable so a row built without setLeftImage still has
        // one. The Parcel constructor skips this default and restores the stored value instead.
        leftImage = R.drawable.icon_left_title;
        isShowFree = false;
    }

    public int getId() {
        return id;
    }

    public ListTitleItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public ListTitleItem setLeftImage(int leftImage) {
        this.leftImage = leftImage;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListTitleItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getRightText() {
        return rightText;
    }

    public ListTitleItem setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public boolean isShowFree() {
        return isShowFree;
    }

    public ListTitleItem setShowFree(boolean showFree) {
        isShowFree = showFree;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.leftImage);
        dest.writeString(this.title);
        dest.writeString(this.rightText);
        // The flag travels as byte 1 or 0, and the reader maps any non-zero byte back to true.
        // Both sides must keep this five-field order.
        dest.writeByte(this.isShowFree ? (byte) 1 : (byte) 0);
    }

    protected ListTitleItem(Parcel in) {
        this.id = in.readInt();
        this.leftImage = in.readInt();
        this.title = in.readString();
        this.rightText = in.readString();
        this.isShowFree = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ListTitleItem> CREATOR = new Parcelable.Creator<ListTitleItem>() {
        @Override
        public ListTitleItem createFromParcel(Parcel source) {
            return new ListTitleItem(source);
        }

        @Override
        public ListTitleItem[] newArray(int size) {
            return new ListTitleItem[size];
        }
    };
}
