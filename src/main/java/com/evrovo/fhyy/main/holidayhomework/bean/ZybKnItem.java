/*
 * Describes one uploaded resource file, with its metadata, paths and status flags, and passes it
 * through Parcel. Two setters turn relative paths into full URLs by prepending a fixed host.
 * getOssFilePath prefers the ossFilePath URL and falls back to the source URL. The Parcel
 * constructor assigns the stored values directly, so URLs that already carry a prefix are not
 * prefixed again on the receiving side. writeToParcel and that constructor share one field order,
 * which must be kept in step.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ZybKnItem implements Parcelable {

    private String id;
    private String createDate;
    private String updateDate;
    private String name;
    private String fileName;
    private String fileType;
    private String filePath;
    private String sourceFilePath;
    private String segment;
    private String subject;
    private String version;
    private String type;
    /**
     * Booleans travel through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isPublic;
    private String bookId;
    private String moduleId;
    private String ossFilePath;
    private String ossUploadFlag;
    private String ossUploadTime;
    private String ossUploadFailCount;
    private boolean isFree;
    private String unzipFlag;
    private String unzipPath;
    private String unzipFailCount;
    private String image1;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSourceFilePath() {
        return sourceFilePath;
    }

    public void setSourceFilePath(String sourceFilePath) {
        // A null or empty argument leaves any earlier value in place instead of clearing it. Any
        // other value is treated as a relative path: "a/b.mp3" is stored as the fixed host prefix
        // followed by "a/b.mp3".
        if (!TextUtils.isEmpty(sourceFilePath)) {
            this.sourceFilePath = "http://www-stable.content-host.example/" + sourceFilePath;
        }
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }


    public String getOssFilePath() {
        // Returns the ossFilePath URL when one is set and otherwise the source URL. The result can
        // be null if neither setter ever received a non-empty value.
        return !TextUtils.isEmpty(ossFilePath)?ossFilePath:getSourceFilePath();
    }

    public void setOssFilePath(String ossFilePath) {
        // Follows the same rule as setSourceFilePath: empty input keeps the old value, and
        // anything else gets this setter's own host prefix.
        if (!TextUtils.isEmpty(ossFilePath)) {
            this.ossFilePath = "http://oss2-stable.content-host.example/" + ossFilePath;
        }
    }

    public String getOssUploadFlag() {
        return ossUploadFlag;
    }

    public void setOssUploadFlag(String ossUploadFlag) {
        this.ossUploadFlag = ossUploadFlag;
    }

    public String getOssUploadTime() {
        return ossUploadTime;
    }

    public void setOssUploadTime(String ossUploadTime) {
        this.ossUploadTime = ossUploadTime;
    }

    public String getOssUploadFailCount() {
        return ossUploadFailCount;
    }

    public void setOssUploadFailCount(String ossUploadFailCount) {
        this.ossUploadFailCount = ossUploadFailCount;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getUnzipFlag() {
        return unzipFlag;
    }

    public void setUnzipFlag(String unzipFlag) {
        this.unzipFlag = unzipFlag;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public String getUnzipFailCount() {
        return unzipFailCount;
    }

    public void setUnzipFailCount(String unzipFailCount) {
        this.unzipFailCount = unzipFailCount;
    }

    public String getImage1() {
        return image1;
    }

    /**
     * 图片或封面文件
     * @param image1
     */
    public void setImage1(String image1) {
        this.image1 = image1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that ZybKnItem(Parcel) reads back. ossFilePath is written
        // raw, not through getOssFilePath, so the fallback to the source URL is not baked in.
        dest.writeString(this.id);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.name);
        dest.writeString(this.fileName);
        dest.writeString(this.fileType);
        dest.writeString(this.filePath);
        dest.writeString(this.sourceFilePath);
        dest.writeString(this.segment);
        dest.writeString(this.subject);
        dest.writeString(this.version);
        dest.writeString(this.type);
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        dest.writeString(this.bookId);
        dest.writeString(this.moduleId);
        dest.writeString(this.ossFilePath);
        dest.writeString(this.ossUploadFlag);
        dest.writeString(this.ossUploadTime);
        dest.writeString(this.ossUploadFailCount);
        dest.writeByte(this.isFree ? (byte) 1 : (byte) 0);
        dest.writeString(this.unzipFlag);
        dest.writeString(this.unzipPath);
        dest.writeString(this.unzipFailCount);
        dest.writeString(this.image1);
    }

    public ZybKnItem() {
    }

    /**
     * Assigns fields directly rather than through the prefixing setters, so stored URLs are
     * restored unchanged and are not prefixed a second time.
     */
    protected ZybKnItem(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.name = in.readString();
        this.fileName = in.readString();
        this.fileType = in.readString();
        this.filePath = in.readString();
        this.sourceFilePath = in.readString();
        this.segment = in.readString();
        this.subject = in.readString();
        this.version = in.readString();
        this.type = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        this.isPublic = in.readByte() != 0;
        this.bookId = in.readString();
        this.moduleId = in.readString();
        this.ossFilePath = in.readString();
        this.ossUploadFlag = in.readString();
        this.ossUploadTime = in.readString();
        this.ossUploadFailCount = in.readString();
        this.isFree = in.readByte() != 0;
        this.unzipFlag = in.readString();
        this.unzipPath = in.readString();
        this.unzipFailCount = in.readString();
        this.image1 = in.readString();
    }

    /**
     * ZybDetailItem's Parcel constructor reaches this creator through readParcelable when it
     * rebuilds its nested upload resource.
     */
    public static final Parcelable.Creator<ZybKnItem> CREATOR = new Parcelable.Creator<ZybKnItem>() {
        @Override
        public ZybKnItem createFromParcel(Parcel source) {
            return new ZybKnItem(source);
        }

        @Override
        public ZybKnItem[] newArray(int size) {
            return new ZybKnItem[size];
        }
    };
}
