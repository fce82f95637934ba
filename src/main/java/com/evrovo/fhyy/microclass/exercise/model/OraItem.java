/*
 * Holds one oral-library exercise row: the exercise bean, a title, audio and image addresses, two
 * playback states, and the scoring result with an integer score. The two playback states are
 * reference audio and evaluation, each with a flag plus current and maximum progress. Setters
 * return the item for chaining. writeToParcel and the Parcel constructor move thirteen fields in
 * one fixed order. The highlighted SpannableString is not written, so an item rebuilt from a
 * Parcel has it null and its text must be highlighted again.
 */
package com.evrovo.fhyy.microclass.exercise.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.microclass.model.bean.OralunitExerciseDetailItem;

/**
 * 口语库练习item
 */

public class OraItem implements Parcelable {


    /**
     * itemView类型
     */
    private int itemViewType;

    /**
     * Exercise data bean. Because it goes through writeParcelable, OralunitExerciseDetailItem is
     * itself Parcelable.
     */
    private OralunitExerciseDetailItem item;

    /**
     * 绘本标题
     */
    private String title;

    /**
     * 音频地址
     */
    private String mp3Url;

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 是否播放音频
     */
    private boolean isPlayAudio = false;

    /**
     * 播放音频最大进度
     */
    private int playAudioMaxProgress = 0;

    /**
     * 播放音频进度
     */
    private int playAudioProgress = 0;

    /**
     * 是否播放测评
     */
    private boolean isPlayEvaluation = false;

    /**
     * 播放测评最大进度
     */
    private int playEvaluationMaxProgress = 0;

    /**
     * 播放测评进度
     */
    private int playEvaluationProgress = 0;

    //文本高亮显示
    private SpannableString contextSpannable;

    //系统评分总结果
    private Result evaluationResult;

    /**
     * Score kept as a plain int beside evaluationResult; nothing here derives one from the other.
     */
    private int evaluationSocre;

    public int getItemViewType() {
        return itemViewType;
    }

    public OraItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public OralunitExerciseDetailItem getItem() {
        return item;
    }

    public OraItem setItem(OralunitExerciseDetailItem item) {
        this.item = item;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OraItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    public OraItem setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
        return this;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public OraItem setPlayAudio(boolean playAudio) {
        isPlayAudio = playAudio;
        return this;
    }

    public int getPlayAudioMaxProgress() {
        return playAudioMaxProgress;
    }

    public OraItem setPlayAudioMaxProgress(int playAudioMaxProgress) {
        this.playAudioMaxProgress = playAudioMaxProgress;
        return this;
    }

    public int getPlayAudioProgress() {
        return playAudioProgress;
    }

    public OraItem setPlayAudioProgress(int playAudioProgress) {
        this.playAudioProgress = playAudioProgress;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public OraItem setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public boolean isPlayEvaluation() {
        return isPlayEvaluation;
    }

    public OraItem setPlayEvaluation(boolean playEvaluation) {
        isPlayEvaluation = playEvaluation;
        return this;
    }

    public int getPlayEvaluationMaxProgress() {
        return playEvaluationMaxProgress;
    }

    public OraItem setPlayEvaluationMaxProgress(int playEvaluationMaxProgress) {
        this.playEvaluationMaxProgress = playEvaluationMaxProgress;
        return this;
    }

    public int getPlayEvaluationProgress() {
        return playEvaluationProgress;
    }

    public OraItem setPlayEvaluationProgress(int playEvaluationProgress) {
        this.playEvaluationProgress = playEvaluationProgress;
        return this;
    }

    public SpannableString getContextSpannable() {
        return contextSpannable;
    }

    /**
     * The span is held only in memory and does not survive parcelling.
     */
    public OraItem setContextSpannable(SpannableString contextSpannable) {
        this.contextSpannable = contextSpannable;
        return this;
    }

    public Result getEvaluationResult() {
        return evaluationResult;
    }

    public OraItem setEvaluationResult(Result evaluationResult) {
        this.evaluationResult = evaluationResult;
        return this;
    }

    public int getEvaluationSocre() {
        return evaluationSocre;
    }

    public OraItem setEvaluationSocre(int evaluationSocre) {
        this.evaluationSocre = evaluationSocre;
        return this;
    }

    /**
     * Builds an empty item to be filled through the chained setters, with both playback flags
     * false and every progress value at zero.
     */
    public OraItem() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemViewType);
        dest.writeParcelable(this.item, flags);
        dest.writeString(this.title);
        dest.writeString(this.mp3Url);
        dest.writeString(this.imageUrl);
        // Each boolean takes one byte, 1 for true and 0 for false, and the constructor reads any
        // non-zero byte back as true.
        dest.writeByte(this.isPlayAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playAudioMaxProgress);
        dest.writeInt(this.playAudioProgress);
        dest.writeByte(this.isPlayEvaluation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playEvaluationMaxProgress);
        dest.writeInt(this.playEvaluationProgress);
        // writeParcelable records the class name before the data, so a null result is written as
        // null and read back as null.
        dest.writeParcelable(this.evaluationResult, flags);
        dest.writeInt(this.evaluationSocre);
    }

    protected OraItem(Parcel in) {
        this.itemViewType = in.readInt();
        // The bean's own class loader is passed so the framework can find its Parcelable creator
        // when the Parcel is read.
        this.item = in.readParcelable(OralunitExerciseDetailItem.class.getClassLoader());
        this.title = in.readString();
        this.mp3Url = in.readString();
        this.imageUrl = in.readString();
        this.isPlayAudio = in.readByte() != 0;
        this.playAudioMaxProgress = in.readInt();
        this.playAudioProgress = in.readInt();
        this.isPlayEvaluation = in.readByte() != 0;
        this.playEvaluationMaxProgress = in.readInt();
        this.playEvaluationProgress = in.readInt();
        // The scoring result is read in the same slot it was written, after the evaluation
        // progress and before the score.
        this.evaluationResult = in.readParcelable(Result.class.getClassLoader());
        this.evaluationSocre = in.readInt();
    }

    public static final Creator<OraItem> CREATOR = new Creator<OraItem>() {
        @Override
        public OraItem createFromParcel(Parcel source) {
            return new OraItem(source);
        }

        @Override
        public OraItem[] newArray(int size) {
            return new OraItem[size];
        }
    };
}
