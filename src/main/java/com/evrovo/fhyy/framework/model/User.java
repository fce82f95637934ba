/*
 * Holds the logged-in user's fields and lets them cross Android component boundaries as a
 * Parcelable. Values arrive either through the public no-arg constructor plus setters, which JSON
 * binders need, or through the Parcel constructor that CREATOR calls. writeToParcel and the Parcel
 * constructor must handle the same nine fields in the same order.
 */
package com.evrovo.fhyy.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户（由 fastjson 从登录返回的 attributes 解析）
 */
public class User implements Parcelable {

    /**
     * Maps user kinds to integer keys, student 1 and teacher 2; nothing in this class converts the
     * type field to or from this enum.
     */
    public enum eUserType {
        ESTUDENT(1),
        ETEACHER(2);

        private int key;

        eUserType(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    private String uid;
    private Integer type;
    private boolean submitAddressInfoStatus;
    private String nickName;
    private String photo;
    private String loginType;
    private String loginName;
    private String name;
    private String phone;

    /**
     * Needed by JSON binders that create the object first and then fill it through setters.
     */
    public User() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later read.
     */
    protected User(Parcel in) {
        uid = in.readString();
        // readValue pairs with writeValue, so a null type comes back as null instead of 0.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        submitAddressInfoStatus = in.readByte() != 0;
        nickName = in.readString();
        photo = in.readString();
        loginType = in.readString();
        loginName = in.readString();
        name = in.readString();
        phone = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; the framework finds it by name to
     * rebuild User objects and arrays.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        // writeValue stores a type tag with the value, which allows a null Integer; unboxing into
        // writeInt would throw on null.
        dest.writeValue(type);
        dest.writeByte((byte) (submitAddressInfoStatus ? 1 : 0));
        dest.writeString(nickName);
        dest.writeString(photo);
        dest.writeString(loginType);
        dest.writeString(loginName);
        dest.writeString(name);
        dest.writeString(phone);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isSubmitAddressInfoStatus() {
        return submitAddressInfoStatus;
    }

    public void setSubmitAddressInfoStatus(boolean submitAddressInfoStatus) {
        this.submitAddressInfoStatus = submitAddressInfoStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
