/*
 * Holds the state of one imitation-exercise row: its view type, the exercise bean, a title, and
 * the audio playback flag with its current and maximum progress. Playback starts stopped, with
 * both progress values at zero. Each setter returns the item so calls can be chained, and unlike
 * the other items here it is not Parcelable.
 */
package com.evrovo.fhyy.microclass.exercise.model;

import com.evrovo.fhyy.microclass.model.bean.ImitateExerciseItem;

/**
 * 模仿练习item
 */

public class ImitateItem {

    /**
     * itemView类型
     */
    private int itemViewType;

    private ImitateExerciseItem item;

    /**
     * 绘本标题
     */
    private String title;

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

    public int getItemViewType() {
        return itemViewType;
    }

    public ImitateItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public ImitateExerciseItem getItem() {
        return item;
    }

    public ImitateItem setItem(ImitateExerciseItem item) {
        this.item = item;
        return this;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public ImitateItem setPlayAudio(boolean playAudio) {
        isPlayAudio = playAudio;
        return this;
    }

    public int getPlayAudioMaxProgress() {
        return playAudioMaxProgress;
    }

    public ImitateItem setPlayAudioMaxProgress(int playAudioMaxProgress) {
        this.playAudioMaxProgress = playAudioMaxProgress;
        return this;
    }

    public int getPlayAudioProgress() {
        return playAudioProgress;
    }

    /**
     * Progress is stored as given, with no check that it stays between zero and the maximum
     * progress.
     */
    public ImitateItem setPlayAudioProgress(int playAudioProgress) {
        this.playAudioProgress = playAudioProgress;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ImitateItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
