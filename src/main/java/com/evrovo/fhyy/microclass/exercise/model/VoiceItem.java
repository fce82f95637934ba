/*
 * Holds one speech-evaluation row: an id, view type, the expansion flag of its layout, the
 * exercise bean, three playback states, the scoring result and score, and a file download state
 * with its progress and failure message. Each playback state has a flag plus current and maximum
 * progress; they cover reference audio, evaluation audio, and the user's recording at
 * evaluationPath. Setters return the item for chaining, except setEvaluationMaxProgress, which
 * returns void. writeToParcel and the Parcel constructor move nineteen fields in one fixed order,
 * and the highlighted SpannableString is left out, so it comes back null.
 */
package com.evrovo.fhyy.microclass.exercise.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.evrovo.fhyy.base.bean.Result;
import com.evrovo.fhyy.microclass.model.bean.VoiceExerciseItem;

/**
 * 语音评测item
 */
public class VoiceItem implements Parcelable{

    /**
     * Integer id, parcelled first.
     */
    private int id;
    /**
     * itemView类型
     */
    private int itemViewType;

    /**
     * 展开布局（默认没展开）
     */
    private boolean isExpansion;

    /**
     * Exercise data bean, written with writeParcelable and read with the class loader of
     * VoiceExerciseItem.
     */
    private VoiceExerciseItem item;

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

    /**
     * 是否播放录音
     */
    private boolean isEvaluation = false;

    /**
     * 录音播放最大进度
     */
    private int evaluationMaxProgress = 0;

    /**
     * 录音播放进度
     */
    private int evaluationProgress = 0;

    /**
     * 录音地址
     */
    private String evaluationPath = "";


    //文本高亮显示
    private SpannableString contextSpannable;

    //系统评分总结果
    private Result evaluationResult;

    /**
     * Score stored as set, apart from evaluationResult.
     */
    private int evaluationSocre;

    //文件下载的状态
    private int fileDownloadStatus;

    //下载进度
    private int downloadProgress;

    //下载失败时的提示
    private String msg;

    public int getId() {
        return id;
    }

    public VoiceItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public VoiceItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public boolean isExpansion() {
        return isExpansion;
    }

    public VoiceItem setExpansion(boolean expansion) {
        isExpansion = expansion;
        return this;
    }

    public VoiceExerciseItem getItem() {
        return item;
    }

    public VoiceItem setItem(VoiceExerciseItem item) {
        this.item = item;
        return this;
    }

    public int getPlayAudioMaxProgress() {
        return playAudioMaxProgress;
    }

    public VoiceItem setPlayAudioMaxProgress(int playAudioMaxProgress) {
        this.playAudioMaxProgress = playAudioMaxProgress;
        return this;
    }

    public int getPlayAudioProgress() {
        return playAudioProgress;
    }

    public VoiceItem setPlayAudioProgress(int playAudioProgress) {
        this.playAudioProgress = playAudioProgress;
        return this;
    }

    public int getPlayEvaluationMaxProgress() {
        return playEvaluationMaxProgress;
    }

    public VoiceItem setPlayEvaluationMaxProgress(int playEvaluationMaxProgress) {
        this.playEvaluationMaxProgress = playEvaluationMaxProgress;
        return this;
    }

    public int getPlayEvaluationProgress() {
        return playEvaluationProgress;
    }

    public VoiceItem setPlayEvaluationProgress(int playEvaluationProgress) {
        this.playEvaluationProgress = playEvaluationProgress;
        return this;
    }

    public int getEvaluationMaxProgress() {
        return evaluationMaxProgress;
    }

    /**
     * Returns void, so unlike the other setters it has to be its own statement rather than part of
     * a chain.
     */
    public void setEvaluationMaxProgress(int evaluationMaxProgress) {
        this.evaluationMaxProgress = evaluationMaxProgress;
    }

    public boolean isEvaluation() {
        return isEvaluation;
    }

    public VoiceItem setEvaluation(boolean evaluation) {
        isEvaluation = evaluation;
        return this;
    }

    public int getEvaluationProgress() {
        return evaluationProgress;
    }

    public VoiceItem setEvaluationProgress(int evaluationProgress) {
        this.evaluationProgress = evaluationProgress;
        return this;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public VoiceItem setPlayAudio(boolean playAudio) {
        isPlayAudio = playAudio;
        return this;
    }

    public boolean isPlayEvaluation() {
        return isPlayEvaluation;
    }

    public VoiceItem setPlayEvaluation(boolean playEvaluation) {
        isPlayEvaluation = playEvaluation;
        return this;
    }

    public SpannableString getContextSpannable() {
        return contextSpannable;
    }

    /**
     * The span lives only in memory; writeToParcel skips it.
     */
    public VoiceItem setContextSpannable(SpannableString contextSpannable) {
        this.contextSpannable = contextSpannable;
        return this;
    }

    public String getEvaluationPath() {
        return evaluationPath;
    }

    /**
     * The path starts as an empty string, but this setter accepts null, and writeString and
     * readString carry a null through the Parcel.
     */
    public VoiceItem setEvaluationPath(String evaluationPath) {
        this.evaluationPath = evaluationPath;
        return this;
    }

    public int getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * The status is stored as given with no range check; downloadProgress and msg are updated
     * separately.
     */
    public VoiceItem setFileDownloadStatus(int fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
        return this;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public VoiceItem setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public VoiceItem setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Result getEvaluationResult() {
        return evaluationResult;
    }

    public VoiceItem setEvaluationResult(Result evaluationResult) {
        this.evaluationResult = evaluationResult;
        return this;
    }

    public int getEvaluationSocre() {
        return evaluationSocre;
    }

    public VoiceItem setEvaluationSocre(int evaluationSocre) {
        this.evaluationSocre = evaluationSocre;
        return this;
    }

    public VoiceItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.itemViewType);
        // The bean is written before the expansion flag, which is not the field declaration order.
        // The constructor follows this write order, and the two must stay in step.
        dest.writeParcelable(this.item, flags);
        dest.writeByte(this.isExpansion ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlayAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playAudioMaxProgress);
        dest.writeInt(this.playAudioProgress);
        dest.writeByte(this.isPlayEvaluation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playEvaluationMaxProgress);
        dest.writeInt(this.playEvaluationProgress);
        // The recording's flag and its two progress values travel together after the evaluation
        // playback state.
        dest.writeByte(this.isEvaluation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.evaluationMaxProgress);
        dest.writeInt(this.evaluationProgress);
        dest.writeString(this.evaluationPath);
        // writeParcelable records the class name, so a null result round-trips as null.
        dest.writeParcelable(this.evaluationResult, flags);
        dest.writeInt(this.evaluationSocre);
        dest.writeInt(this.fileDownloadStatus);
        dest.writeInt(this.downloadProgress);
        dest.writeString(this.msg);
    }

    /**
     * Reads the nineteen fields in write order. Each byte flag becomes true for any non-zero
     * value.
     */
    protected VoiceItem(Parcel in) {
        this.id = in.readInt();
        this.itemViewType = in.readInt();
        this.item = in.readParcelable(VoiceExerciseItem.class.getClassLoader());
        this.isExpansion = in.readByte() != 0;
        this.isPlayAudio = in.readByte() != 0;
        this.playAudioMaxProgress = in.readInt();
        this.playAudioProgress = in.readInt();
        this.isPlayEvaluation = in.readByte() != 0;
        this.playEvaluationMaxProgress = in.readInt();
        this.playEvaluationProgress = in.readInt();
        this.isEvaluation = in.readByte() != 0;
        this.evaluationMaxProgress = in.readInt();
        this.evaluationProgress = in.readInt();
        this.evaluationPath = in.readString();
        // Result's class loader lets the framework find the creator for the scoring result.
        this.evaluationResult = in.readParcelable(Result.class.getClassLoader());
        this.evaluationSocre = in.readInt();
        this.fileDownloadStatus = in.readInt();
        this.downloadProgress = in.readInt();
        // The failure message is read last, matching its position at the end of writeToParcel.
        this.msg = in.readString();
    }

    public static final Parcelable.Creator<VoiceItem> CREATOR = new Parcelable.Creator<VoiceItem>() {
        @Override
        public VoiceItem createFromParcel(Parcel source) {
            return new VoiceItem(source);
        }

        @Override
        public VoiceItem[] newArray(int size) {
            return new VoiceItem[size];
        }
    };
}
