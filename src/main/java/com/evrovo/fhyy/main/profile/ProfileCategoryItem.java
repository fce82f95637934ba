/*
 * Represents one row of the profile list. The view type decides how the row is shown, and the row
 * carries whichever payload that type uses: the user and point total for the header, or a
 * ProfileMenuItem for a menu entry. Payload fields a row does not use stay null or zero. Setters
 * return this so a row can be built in one expression, and the Parcelable methods carry all six
 * fields, including the nested User and ProfileMenuItem.
 */
package com.evrovo.fhyy.main.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.framework.model.User;

public class ProfileCategoryItem implements Parcelable {

    private int id;//ID

    /**
     * ProfileFragment uses 2 for the header, 4 for menu entries, and -1 or -2 for rows that carry
     * no payload.
     */
    private int itemViewType;//类型

    private String title;//标题

    private User user;//用户信息

    private int point;//积分

    private ProfileMenuItem profileMenuItem;//菜单项

    public int getId() {
        return id;
    }

    public ProfileCategoryItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public ProfileCategoryItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ProfileCategoryItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public User getUser() {
        return user;
    }

    public ProfileCategoryItem setUser(User user) {
        this.user = user;
        return this;
    }

    public int getPoint() {
        return point;
    }

    public ProfileCategoryItem setPoint(int point) {
        this.point = point;
        return this;
    }

    public ProfileMenuItem getProfileMenuItem() {
        return profileMenuItem;
    }

    public ProfileCategoryItem setProfileMenuItem(ProfileMenuItem profileMenuItem) {
        this.profileMenuItem = profileMenuItem;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.itemViewType);
        dest.writeString(this.title);
        // Nested objects go through writeParcelable, which also records their class. The reader
        // passes each class's own loader so it can resolve it, and a null user or menu item comes
        // back as null. The order of these six values must match the Parcel constructor.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.point);
        dest.writeParcelable(this.profileMenuItem, flags);
    }

    public ProfileCategoryItem() {
    }

    protected ProfileCategoryItem(Parcel in) {
        this.id = in.readInt();
        this.itemViewType = in.readInt();
        this.title = in.readString();
        this.user = in.readParcelable(User.class.getClassLoader());
        this.point = in.readInt();
        this.profileMenuItem = in.readParcelable(ProfileMenuItem.class.getClassLoader());
    }

    public static final Creator<ProfileCategoryItem> CREATOR = new Creator<ProfileCategoryItem>() {
        @Override
        public ProfileCategoryItem createFromParcel(Parcel source) {
            return new ProfileCategoryItem(source);
        }

        @Override
        public ProfileCategoryItem[] newArray(int size) {
            return new ProfileCategoryItem[size];
        }
    };
}
