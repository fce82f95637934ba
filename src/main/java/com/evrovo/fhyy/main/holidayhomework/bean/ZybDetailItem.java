/*
 * Holds one resource entry of a homework package: scalar identifiers, nested resource objects of
 * several kinds and a question list, and moves it between Android components through Parcel.
 * Fields are filled either through the setters or by the Parcel constructor. getChapterNos and
 * getChapterPages build their lists lazily from the comma-separated chapterNo and chapterPage
 * strings and cache them. writeToParcel and the Parcel constructor must walk the fields in exactly
 * the same order, which differs from the declaration order. The fastjson annotations keep the two
 * derived lists out of JSON serialization, while the parcel still carries them.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.evrovo.fhyy.book.bean.QuestionItem;

import java.util.Arrays;
import java.util.List;

public class ZybDetailItem implements Parcelable {


    private String id;//资源Id
    private String resourceId;//作业包资源绑定ID
    private String resourceName;//资源名称
    /**
     * ZybItem.setDetail reads this value to decide which bucket the item goes into, so it must be
     * non-null for any item passed there.
     */
    private String moduleId;
    private String packageHomeworkId;//作业包ID
    private String unitName;
    private int subjectCount;//题目数
    private ZybKnItem uploadResource;
    private ZybKwItem bkVedio;
    private ZybKfItem sysCustomHomework;
    private String right;


    private String zybName;
    private int listenTimes;
    private String chapterNo;
    private String chapterPage;
    /**
     * Left out of fastjson serialization; getChapterNos fills it from chapterNo on first access.
     */
    @JSONField(serialize = false)
    private List<String> chapterNos;
    /**
     * Left out of fastjson serialization; getChapterPages fills it from chapterPage on first
     * access.
     */
    @JSONField(serialize = false)
    private List<String> chapterPages;

    private ModuleExerciseItem moduleOralunit;
    private ModuleExerciseItem unitWord;
    private ModuleExerciseItem moduleExercise;
    private ModuleExerciseItem moduleTrain;
    private ModuleExerciseItem bkTestPaper;
    private List<QuestionItem> questionList;



    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getPackageHomeworkId() {
        return packageHomeworkId;
    }

    public void setPackageHomeworkId(String packageHomeworkId) {
        this.packageHomeworkId = packageHomeworkId;
    }



    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public ZybKnItem getUploadResource() {
        return uploadResource;
    }

    public void setUploadResource(ZybKnItem uploadResource) {
        this.uploadResource = uploadResource;
    }

    public ZybKwItem getBkVedio() {
        return bkVedio;
    }

    public void setBkVedio(ZybKwItem bkVedio) {
        this.bkVedio = bkVedio;
    }

    public ZybKfItem getSysCustomHomework() {
        return sysCustomHomework;
    }

    public void setSysCustomHomework(ZybKfItem sysCustomHomework) {
        this.sysCustomHomework = sysCustomHomework;
    }

    public String getZybName() {
        return zybName;
    }

    public void setZybName(String zybName) {
        this.zybName = zybName;
    }

    public int getListenTimes() {
        return listenTimes;
    }

    public void setListenTimes(int listenTimes) {
        this.listenTimes = listenTimes;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getChapterPage() {
        return chapterPage;
    }

    public void setChapterPage(String chapterPage) {
        this.chapterPage = chapterPage;
    }

    public List<String> getChapterNos() {
        // The string is split once and the result is cached: chapterNo "3,4,5" yields
        // ["3","4","5"]. String.split drops trailing empty entries, so "3,4," gives two entries.
        // The list from Arrays.asList is fixed-size, so add or remove on it throws. A later
        // setChapterNo does not refresh a list that is already cached. A null or empty chapterNo
        // leaves the result null.
        if (chapterNos == null && !TextUtils.isEmpty(chapterNo)) {
            chapterNos = Arrays.asList(chapterNo.split(","));
        }
        return chapterNos;
    }

    public void setChapterNos(List<String> chapterNos) {
        this.chapterNos = chapterNos;
    }

    public List<String> getChapterPages() {
        // Uses the same lazy split and caching as getChapterNos, applied to chapterPage.
        if (chapterPages == null && !TextUtils.isEmpty(chapterPage)) {
            chapterPages = Arrays.asList(chapterPage.split(","));
        }
        return chapterPages;
    }

    public void setChapterPages(List<String> chapterPages) {
        this.chapterPages = chapterPages;
    }

    public ModuleExerciseItem getModuleOralunit() {
        return moduleOralunit;
    }

    public void setModuleOralunit(ModuleExerciseItem moduleOralunit) {
        this.moduleOralunit = moduleOralunit;
    }

    public ModuleExerciseItem getUnitWord() {
        return unitWord;
    }

    public void setUnitWord(ModuleExerciseItem unitWord) {
        this.unitWord = unitWord;
    }

    public ModuleExerciseItem getModuleExercise() {
        return moduleExercise;
    }

    public void setModuleExercise(ModuleExerciseItem moduleExercise) {
        this.moduleExercise = moduleExercise;
    }

    public ModuleExerciseItem getModuleTrain() {
        return moduleTrain;
    }

    public void setModuleTrain(ModuleExerciseItem moduleTrain) {
        this.moduleTrain = moduleTrain;
    }

    public ModuleExerciseItem getBkTestPaper() {
        return bkTestPaper;
    }

    public void setBkTestPaper(ModuleExerciseItem bkTestPaper) {
        this.bkTestPaper = bkTestPaper;
    }

    public List<QuestionItem> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionItem> questionList) {
        this.questionList = questionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor must read each value back in
        // this exact position. Here subjectCount comes before unitName, unlike in the field list.
        dest.writeString(this.id);
        dest.writeString(this.resourceId);
        dest.writeString(this.resourceName);
        dest.writeString(this.moduleId);
        dest.writeString(this.packageHomeworkId);
        dest.writeInt(this.subjectCount);
        dest.writeString(this.unitName);
        dest.writeParcelable(this.uploadResource, flags);
        dest.writeParcelable(this.bkVedio, flags);
        dest.writeParcelable(this.sysCustomHomework, flags);
        dest.writeString(this.right);
        dest.writeString(this.zybName);
        dest.writeInt(this.listenTimes);
        dest.writeString(this.chapterNo);
        dest.writeString(this.chapterPage);
        // The cached lists are written as they stand, null if they were never derived or set. A
        // null list read back lets the getters derive it again from the chapter strings.
        dest.writeStringList(this.chapterNos);
        dest.writeStringList(this.chapterPages);
        dest.writeParcelable(this.moduleOralunit, flags);
        dest.writeParcelable(this.unitWord, flags);
        dest.writeParcelable(this.moduleExercise, flags);
        dest.writeParcelable(this.moduleTrain, flags);
        dest.writeParcelable(this.bkTestPaper, flags);
        // QuestionItem must be Parcelable, because its CREATOR is used to read this list back in
        // the constructor below.
        dest.writeTypedList(this.questionList);
    }

    public ZybDetailItem() {
    }

    /**
     * Reads each field straight into place, bypassing the setters, in the order writeToParcel
     * wrote them. A single mismatch shifts every later read.
     */
    protected ZybDetailItem(Parcel in) {
        this.id = in.readString();
        this.resourceId = in.readString();
        this.resourceName = in.readString();
        this.moduleId = in.readString();
        this.packageHomeworkId = in.readString();
        this.subjectCount = in.readInt();
        this.unitName =in.readString();
        // Each nested object is read with its own class's loader so the Parcelable class can be
        // resolved; a null written above comes back as null.
        this.uploadResource = in.readParcelable(ZybKnItem.class.getClassLoader());
        this.bkVedio = in.readParcelable(ZybKwItem.class.getClassLoader());
        this.sysCustomHomework = in.readParcelable(ZybKfItem.class.getClassLoader());
        this.right = in.readString();
        this.zybName = in.readString();
        this.listenTimes = in.readInt();
        this.chapterNo = in.readString();
        this.chapterPage = in.readString();
        // createStringArrayList returns a mutable ArrayList, or null when a null list was written.
        // This differs from the fixed-size list the getters build.
        this.chapterNos = in.createStringArrayList();
        this.chapterPages = in.createStringArrayList();
        this.moduleOralunit = in.readParcelable(ModuleExerciseItem.class.getClassLoader());
        this.unitWord = in.readParcelable(ModuleExerciseItem.class.getClassLoader());
        this.moduleExercise = in.readParcelable(ModuleExerciseItem.class.getClassLoader());
        this.moduleTrain = in.readParcelable(ModuleExerciseItem.class.getClassLoader());
        this.bkTestPaper = in.readParcelable(ModuleExerciseItem.class.getClassLoader());
        this.questionList = in.createTypedArrayList(QuestionItem.CREATOR);
    }

    /**
     * ZybItem's Parcel constructor uses this through createTypedArrayList to rebuild its lists of
     * these items.
     */
    public static final Parcelable.Creator<ZybDetailItem> CREATOR = new Parcelable.Creator<ZybDetailItem>() {
        @Override
        public ZybDetailItem createFromParcel(Parcel source) {
            return new ZybDetailItem(source);
        }

        @Override
        public ZybDetailItem[] newArray(int size) {
            return new ZybDetailItem[size];
        }
    };
}
