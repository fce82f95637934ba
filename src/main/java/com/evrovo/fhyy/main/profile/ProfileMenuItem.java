/*
 * Immutable, Parcelable menu entry holding an int id, a title and an icon resource id, set once in
 * the constructor and readable through getters; it can be passed between Android components in a
 * Parcel.
 */
package com.evrovo.fhyy.main.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人中心菜单项：菜单id、标题和图标
 */
public class ProfileMenuItem implements Parcelable {

    private int id;//菜单id

    private String title;//标题

    private int icon;//图标资源id

    public ProfileMenuItem(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, string, int; the Parcel constructor must read in the same order, or the
        // id and icon values would be swapped.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.icon);
    }

    protected ProfileMenuItem(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.icon = in.readInt();
    }

    /**
     * CREATOR is the static field Android uses to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<ProfileMenuItem> CREATOR = new Creator<ProfileMenuItem>() {
        @Override
        public ProfileMenuItem createFromParcel(Parcel source) {
            return new ProfileMenuItem(source);
        }

        @Override
        public ProfileMenuItem[] newArray(int size) {
            return new ProfileMenuItem[size];
        }
    };
}
