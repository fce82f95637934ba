/*
 * Holds one submission's answer data: a few scalar ids plus seven string lists for images, videos,
 * audio, results, detail ids, true/false marks and correct answers. Each list starts null and is
 * created lazily by its add method, while the setters replace it outright. Every setter and adder
 * returns this, so calls can be chained. The *Str getters flatten a list into one comma-separated
 * string through CommonUtils.join. Instances cross Android component boundaries through
 * Parcelable, where writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order.
 */
package com.evrovo.fhyy.main.holidayhomework.zzy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.framework.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ZzySubmitItem implements Parcelable {

    private String type;

    private String userId;//当前用户

    private String homeworkId;//任务id

    /**
     * Null until the first addImage or setImages call, so getImages may return null on a fresh
     * instance.
     */
    private List<String> images;//图片

    private List<String> vedios;//视频

    private List<String> audios;//音频

    private List<String> results;//答案

    private List<String> detailIds;//子模块id

    private List<String> tfs;//判断对错

    private String moduleId;//模块id

    private List<String> rightResults;//正确答案

    /**
     * Creates the list on first use, so adding to a fresh instance works. If a list was passed in
     * earlier through setImages, this appends to that same list object, and its owner sees the
     * change.
     */
    public ZzySubmitItem addImage(String image){
        if (images == null){
            images = new ArrayList<>();
        }
        images.add(image);
        return this;
    }

    /**
     * Same lazy create-then-append pattern as addImage. Duplicates are kept and call order is
     * preserved; the other add methods below work the same way on their own lists.
     */
    public ZzySubmitItem addVedio(String vedio){
        if (vedios == null){
            vedios = new ArrayList<>();
        }
        vedios.add(vedio);
        return this;
    }

    public ZzySubmitItem addAudio(String audio){
        if (audios == null){
            audios = new ArrayList<>();
        }
        audios.add(audio);
        return this;
    }

    public ZzySubmitItem addResult(String result){
        if (results == null){
            results = new ArrayList<>();
        }
        results.add(result);
        return this;
    }

    public ZzySubmitItem addDetailId(String detailId){
        if (detailIds == null){
            detailIds = new ArrayList<>();
        }
        detailIds.add(detailId);
        return this;
    }

    public ZzySubmitItem addTf(String tf){
        if (tfs == null){
            tfs = new ArrayList<>();
        }
        tfs.add(tf);
        return this;
    }

    public ZzySubmitItem addRightResults(String rightResult){
        if (rightResults == null){
            rightResults = new ArrayList<>();
        }
        rightResults.add(rightResult);
        return this;
    }

    /**
     * Joins the images with a comma separator, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". The
     * result for a null or empty list depends on CommonUtils.join. An element that itself contains
     * a comma can no longer be told apart after joining.
     */
    public String getImagesStr(){
        return CommonUtils.join(images,",");
    }

    public String getVediosStr(){
        return CommonUtils.join(vedios,",");
    }

    public String getAudiosStr(){
        return CommonUtils.join(audios,",");
    }

    public String getResultsStr(){
        return CommonUtils.join(results,",");
    }

    public String getTfStr(){
        return CommonUtils.join(tfs,",");
    }

    public String getDetailIdsStr(){
        return CommonUtils.join(detailIds,",");
    }

    public String getRightResultsStr(){
        return CommonUtils.join(rightResults,",");
    }

    public String getType() {
        return type;
    }

    public ZzySubmitItem setType(String type) {
        this.type = type;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ZzySubmitItem setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public ZzySubmitItem setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
        return this;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the given list by reference rather than copying it, so later addImage calls append to
     * the caller's list.
     */
    public ZzySubmitItem setImages(List<String> images) {
        this.images = images;
        return this;
    }

    public List<String> getVedios() {
        return vedios;
    }

    public ZzySubmitItem setVedios(List<String> vedios) {
        this.vedios = vedios;
        return this;
    }

    public List<String> getAudios() {
        return audios;
    }

    public ZzySubmitItem setAudios(List<String> audios) {
        this.audios = audios;
        return this;
    }

    public List<String> getResults() {
        return results;
    }

    public ZzySubmitItem setResults(List<String> results) {
        this.results = results;
        return this;
    }

    public List<String> getTfs() {
        return tfs;
    }

    public ZzySubmitItem setTfs(List<String> tfs) {
        this.tfs = tfs;
        return this;
    }

    public List<String> getDetailIds() {
        return detailIds;
    }

    public ZzySubmitItem setDetailIds(List<String> detailIds) {
        this.detailIds = detailIds;
        return this;
    }

    public String getModuleId() {
        return moduleId;
    }

    public ZzySubmitItem setModuleId(String moduleId) {
        this.moduleId = moduleId;
        return this;
    }

    public ZzySubmitItem setRightResults(List<String> rightResults) {
        this.rightResults = rightResults;
        return this;
    }

    public List<String> getRightResults() {
        return rightResults;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout. The Parcel constructor reads the same eleven
        // values in this exact sequence, with tfs before detailIds. Any added or reordered field
        // must change both places together.
        dest.writeString(this.type);
        dest.writeString(this.userId);
        dest.writeString(this.homeworkId);
        // writeStringList records a null list differently from an empty one, so the
        // null-until-first-add state survives the round trip.
        dest.writeStringList(this.images);
        dest.writeStringList(this.vedios);
        dest.writeStringList(this.audios);
        dest.writeStringList(this.results);
        dest.writeStringList(this.tfs);
        dest.writeStringList(this.detailIds);
        dest.writeString(this.moduleId);
        dest.writeStringList(this.rightResults);
    }

    /**
     * Leaves every field null; callers fill it through the chained setters and adders.
     */
    public ZzySubmitItem() {
    }

    /**
     * Rebuilds an instance from a parcel. createStringArrayList returns a new ArrayList, or null
     * where null was written, so the add methods can still append or lazily create.
     */
    protected ZzySubmitItem(Parcel in) {
        this.type = in.readString();
        this.userId = in.readString();
        this.homeworkId = in.readString();
        this.images = in.createStringArrayList();
        this.vedios = in.createStringArrayList();
        this.audios = in.createStringArrayList();
        this.results = in.createStringArrayList();
        this.tfs = in.createStringArrayList();
        this.detailIds = in.createStringArrayList();
        this.moduleId = in.readString();
        this.rightResults = in.createStringArrayList();
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field by name to unparcel
     * instances.
     */
    public static final Parcelable.Creator<ZzySubmitItem> CREATOR = new Parcelable.Creator<ZzySubmitItem>() {
        @Override
        public ZzySubmitItem createFromParcel(Parcel source) {
            return new ZzySubmitItem(source);
        }

        @Override
        public ZzySubmitItem[] newArray(int size) {
            // Allocates an empty typed array of the requested size; the framework fills in the
            // elements.
            return new ZzySubmitItem[size];
        }
    };
}
