/*
 * Describes one banner as returned by the banner query, with display text, an image url, share
 * settings and flags for which audiences see it. loadBanners builds items by parsing JSON into
 * this class. The Parcelable code lets a built item travel in a Bundle or Intent without being
 * parsed again. An image value enters only through the setter or the parcel constructor, and only
 * the setter runs it through AppHelper.resolveFileUrl.
 */
package com.evrovo.fhyy.main.find.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evrovo.fhyy.AppHelper;

public class BannerItem implements Parcelable {

    private String id;
    private String createDate;
    private String updateDate;
    private String title;
    private String content;
    private String image;
    private String hits;
    private String hitsZh;
    private String isTop;
    private String companyId;
    private String type;
    private String isPublish;
    /**
     * isShare, teacherShow, studentShow and vipShow are real booleans, while isTop and isPublish
     * stay strings, so the two groups are parcelled differently.
     */
    private boolean isShare;
    private String sharePage;
    private String typeName;
    private boolean teacherShow;
    private boolean studentShow;
    private boolean vipShow;
    private String position;

    /**
     * An empty or missing position counts as a bottom banner, as does "1". Any other value, such
     * as "2", does not.
     */
    public boolean isBottomBanner() {
        if (TextUtils.isEmpty(position)) {
            return true;
        }
        return "1".equals(position);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    /**
     * getImage returns what resolveFileUrl made of the input, not the input itself. JSON parsing
     * that goes through this setter therefore stores the resolved url.
     */
    public void setImage(String image) {
        this.image = AppHelper.resolveFileUrl(image);
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getHitsZh() {
        return hitsZh;
    }

    public void setHitsZh(String hitsZh) {
        this.hitsZh = hitsZh;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isTeacherShow() {
        return teacherShow;
    }

    public void setTeacherShow(boolean teacherShow) {
        this.teacherShow = teacherShow;
    }

    public boolean isStudentShow() {
        return studentShow;
    }

    public void setStudentShow(boolean studentShow) {
        this.studentShow = studentShow;
    }

    public boolean isVipShow() {
        return vipShow;
    }

    public void setVipShow(boolean vipShow) {
        this.vipShow = vipShow;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.hits);
        dest.writeString(this.hitsZh);
        dest.writeString(this.isTop);
        dest.writeString(this.companyId);
        dest.writeString(this.type);
        dest.writeString(this.isPublish);
        dest.writeByte(this.isShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharePage);
        dest.writeString(this.typeName);
        dest.writeByte(this.teacherShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.studentShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vipShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.position);
    }

    /**
     * Creates an empty item for code that fills it through setters, such as JSON parsing.
     */
    public BannerItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any nonzero byte reads back as true.
     */
    protected BannerItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // Assigned directly, so the already formatted url is not passed through resolveFileUrl a
        // second time.
        this.image = in.readString();
        this.hits = in.readString();
        this.hitsZh = in.readString();
        this.isTop = in.readString();
        this.companyId = in.readString();
        this.type = in.readString();
        this.isPublish = in.readString();
        this.isShare = in.readByte() != 0;
        this.sharePage = in.readString();
        this.typeName = in.readString();
        this.teacherShow = in.readByte() != 0;
        this.studentShow = in.readByte() != 0;
        this.vipShow = in.readByte() != 0;
        this.position = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild items from a parcel, and newArray
     * gives typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<BannerItem> CREATOR = new Parcelable.Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel source) {
            return new BannerItem(source);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };
}
