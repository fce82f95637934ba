/*
 * Holds a theme's id, name, background image and entry count, and writes them to a Parcel in one
 * fixed order that the Parcel constructor reads back.
 */
package com.evrovo.fhyy.main.extracurricular.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题：a subject's theme tile, with the number of its entries.
 */
public class ModuleThemeItem implements Parcelable {

    private String id;

    private String name;

    private String bgkImg;

    private int entryNum;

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

    public String getBgkImg() {
        return bgkImg;
    }

    public void setBgkImg(String bgkImg) {
        this.bgkImg = bgkImg;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.bgkImg);
        // entryNum is a primitive int, so an absent value is 0 rather than null; it is written
        // with writeInt after the three strings.
        dest.writeInt(this.entryNum);
    }

    public ModuleThemeItem() {
    }

    /**
     * Reads id, name, bgkImg, then entryNum; the order must stay identical to writeToParcel.
     */
    protected ModuleThemeItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.bgkImg = in.readString();
        this.entryNum = in.readInt();
    }

    /**
     * Used by Parcel readers such as createTypedArrayList in SubjectItem to rebuild theme lists.
     */
    public static final Creator<ModuleThemeItem> CREATOR = new Creator<ModuleThemeItem>() {
        @Override
        public ModuleThemeItem createFromParcel(Parcel source) {
            return new ModuleThemeItem(source);
        }

        @Override
        public ModuleThemeItem[] newArray(int size) {
            return new ModuleThemeItem[size];
        }
    };
}
