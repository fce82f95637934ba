/*
 * Holds a module's id, name, images and moduleId and makes them Parcelable. Only id and name have
 * getters; bgkImg, thumbImg and moduleId can be set and survive parceling but are not read back
 * anywhere in this class.
 */
package com.evrovo.fhyy.main.expand.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The module an expand directory opens with (filled from a ModuleItem).
 */
public class ExpandItem implements Parcelable {

    private String id;

    private String name;

    private String bgkImg;

    private String thumbImg;

    private String moduleId;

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

    public void setBgkImg(String bgkImg) {
        this.bgkImg = bgkImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the constructor's reads: five strings, id first and moduleId last.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.bgkImg);
        dest.writeString(this.thumbImg);
        dest.writeString(this.moduleId);
    }

    public ExpandItem() {
    }

    /**
     * Mirrors writeToParcel's order; a field added to only one of the two would shift every later
     * string into the wrong field.
     */
    protected ExpandItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.bgkImg = in.readString();
        this.thumbImg = in.readString();
        this.moduleId = in.readString();
    }

    public static final Creator<ExpandItem> CREATOR = new Creator<ExpandItem>() {
        @Override
        public ExpandItem createFromParcel(Parcel source) {
            return new ExpandItem(source);
        }

        @Override
        public ExpandItem[] newArray(int size) {
            return new ExpandItem[size];
        }
    };
}
