/*
 * Describes one entry with a view type, a title and a subtitle, optional dubbing, record and
 * luck-record payloads, and per-entry playback, recording, like and scoring state. Setters return
 * this, so an entry can be built in one chained expression such as new
 * AnniversaryItem().setId(1).setTitle(t).setItemViewType(v). The whole object, nested payloads
 * included, travels through Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, which differs from the declaration order.
 */
package com.evrovo.fhyy.activies.anniversary.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AnniversaryItem implements Parcelable {

    //播放标准书音
    private boolean isPlaySpeechAudio = false;
    /**
     * speechProgress and speechMaxProgress are set independently. Nothing in this class keeps the
     * progress between 0 and the maximum, so callers must keep each progress and max pair
     * consistent.
     */
    private int speechProgress = 0;
    private int speechMaxProgress = 0;

    //播放录音
    private boolean isPlayEvaluation = false;
    private int playEvaluationProgress = 0;
    private int playEvaluationMaxProgress = 0;
    //录音
    private boolean isEvaluation = false;
    private int evaluationMaxProgress = 0;
    private int evaluationProgress = 0;
    /**
     * Starts as "" rather than null, so a fresh item returns "" from getEvaluationPath.
     * setEvaluationPath(null), or a Parcel that carried null, can still make it null.
     */
    private String evaluationPath = "";
    //评测
    private int score;

    private int id;
    private int itemViewType;
    private String title;
    private String sub;
    //配音
    private AnniversaryDubbingItem dubbingItem;
    /**
     * Each of the three nested payloads may be null: writeParcelable writes a null marker and
     * readParcelable restores it as null.
     */
    private AnniversaryRecordItem recordItem;
    private LuckRecordItem luckRecordItem;
    //是否点赞
    private boolean liked;
    //是否隐藏加入盒子
    private boolean isHideJoinBox;

    public int getId() {
        return id;
    }

    /**
     * Like every setter in this class, returns this so calls can be chained.
     */
    public AnniversaryItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public AnniversaryItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AnniversaryItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSub() {
        return sub;
    }

    public AnniversaryItem setSub(String sub) {
        this.sub = sub;
        return this;
    }

    public AnniversaryDubbingItem getDubbingItem() {
        return dubbingItem;
    }

    public AnniversaryItem setDubbingItem(AnniversaryDubbingItem dubbingItem) {
        this.dubbingItem = dubbingItem;
        return this;
    }

    public AnniversaryRecordItem getRecordItem() {
        return recordItem;
    }

    public AnniversaryItem setRecordItem(AnniversaryRecordItem recordItem) {
        this.recordItem = recordItem;
        return this;
    }

    public boolean isPlaySpeechAudio() {
        return isPlaySpeechAudio;
    }

    public AnniversaryItem setPlaySpeechAudio(boolean playSpeechAudio) {
        isPlaySpeechAudio = playSpeechAudio;
        return this;
    }

    public int getSpeechProgress() {
        return speechProgress;
    }

    public AnniversaryItem setSpeechProgress(int speechProgress) {
        this.speechProgress = speechProgress;
        return this;
    }

    public int getPlayEvaluationProgress() {
        return playEvaluationProgress;
    }

    public AnniversaryItem setPlayEvaluationProgress(int playEvaluationProgress) {
        this.playEvaluationProgress = playEvaluationProgress;
        return this;
    }

    public boolean isEvaluation() {
        return isEvaluation;
    }

    public int getEvaluationMaxProgress() {
        return evaluationMaxProgress;
    }

    public AnniversaryItem setEvaluationMaxProgress(int evaluationMaxProgress) {
        this.evaluationMaxProgress = evaluationMaxProgress;
        return this;
    }

    public AnniversaryItem setEvaluation(boolean evaluation) {
        isEvaluation = evaluation;
        return this;
    }

    public int getEvaluationProgress() {
        return evaluationProgress;
    }

    public AnniversaryItem setEvaluationProgress(int evaluationProgress) {
        this.evaluationProgress = evaluationProgress;
        return this;
    }

    public boolean isPlayEvaluation() {
        return isPlayEvaluation;
    }

    public AnniversaryItem setPlayEvaluation(boolean playEvaluation) {
        isPlayEvaluation = playEvaluation;
        return this;
    }

    public String getEvaluationPath() {
        return evaluationPath;
    }

    public AnniversaryItem setEvaluationPath(String evaluationPath) {
        this.evaluationPath = evaluationPath;
        return this;
    }

    /**
     * The score is stored as given, with no range enforced here.
     */
    public int getScore() {
        return score;
    }

    public AnniversaryItem setScore(int score) {
        this.score = score;
        return this;
    }

    public boolean isLiked() {
        return liked;
    }

    public AnniversaryItem setLiked(boolean liked) {
        this.liked = liked;
        return this;
    }

    public LuckRecordItem getLuckRecordItem() {
        return luckRecordItem;
    }

    public AnniversaryItem setLuckRecordItem(LuckRecordItem luckRecordItem) {
        this.luckRecordItem = luckRecordItem;
        return this;
    }

    public int getSpeechMaxProgress() {
        return speechMaxProgress;
    }

    public AnniversaryItem setSpeechMaxProgress(int speechMaxProgress) {
        this.speechMaxProgress = speechMaxProgress;
        return this;
    }

    public int getPlayEvaluationMaxProgress() {
        return playEvaluationMaxProgress;
    }

    public AnniversaryItem setPlayEvaluationMaxProgress(int playEvaluationMaxProgress) {
        this.playEvaluationMaxProgress = playEvaluationMaxProgress;
        return this;
    }

    public boolean isHideJoinBox() {
        return isHideJoinBox;
    }

    public AnniversaryItem setHideJoinBox(boolean hideJoinBox) {
        isHideJoinBox = hideJoinBox;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, itemViewType, title, sub, then the three payloads, then the state
        // fields. The Parcel constructor reads in exactly this order, so both must change
        // together.
        dest.writeInt(this.id);
        dest.writeInt(this.itemViewType);
        dest.writeString(this.title);
        dest.writeString(this.sub);
        // writeParcelable records each payload's class name so readParcelable can find its
        // CREATOR. The incoming flags are forwarded to the nested writes.
        dest.writeParcelable(this.dubbingItem, flags);
        dest.writeParcelable(this.recordItem, flags);
        dest.writeParcelable(this.luckRecordItem, flags);
        // Booleans are written as one byte, 1 for true and 0 for false. For example, liked == true
        // writes 1, and the constructor's readByte() != 0 restores true.
        dest.writeByte(this.isPlaySpeechAudio ? (byte) 1 : (byte) 0);
        dest.writeInt(this.speechProgress);
        dest.writeInt(this.speechMaxProgress);
        dest.writeByte(this.isPlayEvaluation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playEvaluationProgress);
        dest.writeInt(this.playEvaluationMaxProgress);
        dest.writeByte(this.isEvaluation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.evaluationMaxProgress);
        dest.writeInt(this.evaluationProgress);
        dest.writeString(this.evaluationPath);
        dest.writeInt(this.score);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideJoinBox ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves all flags false, the counters and score at 0, and the payloads, title and sub null,
     * while evaluationPath keeps its "" default.
     */
    public AnniversaryItem() {
    }

    protected AnniversaryItem(Parcel in) {
        this.id = in.readInt();
        this.itemViewType = in.readInt();
        this.title = in.readString();
        this.sub = in.readString();
        // Passes the class loader of each expected payload type so readParcelable can resolve the
        // class name stored by writeParcelable.
        this.dubbingItem = in.readParcelable(AnniversaryDubbingItem.class.getClassLoader());
        this.recordItem = in.readParcelable(AnniversaryRecordItem.class.getClassLoader());
        this.luckRecordItem = in.readParcelable(LuckRecordItem.class.getClassLoader());
        // Any nonzero byte restores true; only 0 yields false.
        this.isPlaySpeechAudio = in.readByte() != 0;
        this.speechProgress = in.readInt();
        this.speechMaxProgress = in.readInt();
        this.isPlayEvaluation = in.readByte() != 0;
        this.playEvaluationProgress = in.readInt();
        this.playEvaluationMaxProgress = in.readInt();
        this.isEvaluation = in.readByte() != 0;
        this.evaluationMaxProgress = in.readInt();
        this.evaluationProgress = in.readInt();
        this.evaluationPath = in.readString();
        this.score = in.readInt();
        this.liked = in.readByte() != 0;
        this.isHideJoinBox = in.readByte() != 0;
    }

    /**
     * Lets Parcel rebuild AnniversaryItem instances; newArray serves typed array reads.
     */
    public static final Parcelable.Creator<AnniversaryItem> CREATOR = new Parcelable.Creator<AnniversaryItem>() {
        @Override
        public AnniversaryItem createFromParcel(Parcel source) {
            return new AnniversaryItem(source);
        }

        @Override
        public AnniversaryItem[] newArray(int size) {
            return new AnniversaryItem[size];
        }
    };
}
