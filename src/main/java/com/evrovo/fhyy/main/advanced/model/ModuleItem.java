/*
 * Carries one module's identifiers, images, developing flag, display type, optional video entries
 * and position, and is Parcelable so it can be written to a Parcel and rebuilt from one.
 * writeToParcel and the Parcel constructor keep one field order. The boolean goes as a byte, and
 * the entry list is handed to EntryItem's own parceling.
 */
package com.evrovo.fhyy.main.advanced.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 模块 of the advanced tab. moduleId ("0" to "5") picks the screen it opens; type 2 shows it as a
 * book-store tile, any other type as an icon of the module grid; entryList, when present, gives it
 * a section of videos. index is the tile's place among the tiles, set by AdvancedModel.
 */
public class ModuleItem implements Parcelable {

    private String id;

    private String name;

    private String bgkImg;

    private String thumbImg;

    private String moduleId;

    private boolean developing;

    private int type;

    /**
     * May be null; writeTypedList and createTypedArrayList both keep a null list, so a parceled
     * copy has null here rather than an empty list.
     */
    private List<EntryItem> entryList;

    private int index;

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

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isDeveloping() {
        return developing;
    }

    public void setDeveloping(boolean developing) {
        this.developing = developing;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<EntryItem> getEntryList() {
        return entryList;
    }

    public void setEntryList(List<EntryItem> entryList) {
        this.entryList = entryList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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
        dest.writeString(this.thumbImg);
        dest.writeString(this.moduleId);
        // developing is stored as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.developing ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        // Written as a count followed by each EntryItem's own fields; the constructor rebuilds it
        // with EntryItem.CREATOR at the same spot, between type and index.
        dest.writeTypedList(this.entryList);
        dest.writeInt(this.index);
    }

    public ModuleItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping type and index, which
     * are both ints, would load wrong values silently instead of failing.
     */
    protected ModuleItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.bgkImg = in.readString();
        this.thumbImg = in.readString();
        this.moduleId = in.readString();
        this.developing = in.readByte() != 0;
        this.type = in.readInt();
        this.entryList = in.createTypedArrayList(EntryItem.CREATOR);
        this.index = in.readInt();
    }

    public static final Creator<ModuleItem> CREATOR = new Creator<ModuleItem>() {
        @Override
        public ModuleItem createFromParcel(Parcel source) {
            return new ModuleItem(source);
        }

        @Override
        public ModuleItem[] newArray(int size) {
            return new ModuleItem[size];
        }
    };
}
