/*
 * Bean for one subject of getExpData, filled by fastjson through its setters, and Parcelable so it
 * can be written out together with its ModuleThemeItem list. writeToParcel and the Parcel
 * constructor share one field order, sending hasNew as a byte and the theme list through
 * ModuleThemeItem's own parceling.
 */
package com.evrovo.fhyy.main.extracurricular.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 科目 of getExpData: its entry row, and the themes shown as tiles below its title. hasNew comes
 * from the flag cache keyed by functionModule.
 */
public class SubjectItem implements Parcelable {

    private String name;

    private String image;

    private String subTitle;

    /**
     * A plain boolean, so an absent value parses as false.
     */
    private boolean hasNew;

    private String functionModule;

    /**
     * Null when absent; writeTypedList and createTypedArrayList both keep that null, so a parceled
     * copy has null too, not an empty list.
     */
    private List<ModuleThemeItem> moduleThemeList;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public String getFunctionModule() {
        return functionModule;
    }

    public void setFunctionModule(String functionModule) {
        this.functionModule = functionModule;
    }

    public List<ModuleThemeItem> getModuleThemeList() {
        return moduleThemeList;
    }

    public void setModuleThemeList(List<ModuleThemeItem> moduleThemeList) {
        this.moduleThemeList = moduleThemeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.subTitle);
        // 1 for true, 0 for false; the constructor reads any non-zero byte as true.
        dest.writeByte(this.hasNew ? (byte) 1 : (byte) 0);
        dest.writeString(this.functionModule);
        // Last in the stream, written as a count and then each theme's own fields; the constructor
        // reads it last too.
        dest.writeTypedList(this.moduleThemeList);
    }

    public SubjectItem() {
    }

    /**
     * Mirrors writeToParcel field for field; reading hasNew before subTitle, for example, would
     * consume a string's bytes as the flag.
     */
    protected SubjectItem(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.subTitle = in.readString();
        this.hasNew = in.readByte() != 0;
        this.functionModule = in.readString();
        this.moduleThemeList = in.createTypedArrayList(ModuleThemeItem.CREATOR);
    }

    public static final Creator<SubjectItem> CREATOR = new Creator<SubjectItem>() {
        @Override
        public SubjectItem createFromParcel(Parcel source) {
            return new SubjectItem(source);
        }

        @Override
        public SubjectItem[] newArray(int size) {
            return new SubjectItem[size];
        }
    };
}
