/*
 * One small control inside a row, typed 0 to 5 per the class doc. A new item is enabled, visible,
 * and has no selection (-1 for both indexes), so a builder only has to set what differs; every
 * setter returns this so controls can be built in a chain.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise.model;

import android.view.View;

import com.evrovo.fhyy.book.bean.QuestionOptionItem;

/**
 * 一行里的一个小控件（0 换行，1 文字，2 输入框，3 空格，4 序号，5 备选词）
 */
public class ListenExerciseViewItem {

    private int index;
    private int viewType;
    /**
     * Starts true, so a control is enabled unless it is turned off on purpose.
     */
    private boolean enable = true;
    private String value;
    private String defaultValue = "";
    /**
     * Selection state for option-like controls; it is independent of the option's own isRight
     * flag.
     */
    private boolean checked;
    private QuestionOptionItem questionOptionItem;
    /**
     * Holds one of Android's View visibility constants and starts as VISIBLE.
     */
    private int visibility = View.VISIBLE;
    /**
     * -1 means nothing selected; valid indexes start at 0.
     */
    private int selectedIndex = -1;
    /**
     * The second level of the selection, with the same -1 meaning none.
     */
    private int selectedChildIndex = -1;

    public ListenExerciseViewItem() {
    }

    public int getIndex() {
        return index;
    }

    public ListenExerciseViewItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public ListenExerciseViewItem setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public ListenExerciseViewItem setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ListenExerciseViewItem setValue(String value) {
        this.value = value;
        return this;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ListenExerciseViewItem setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public ListenExerciseViewItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public QuestionOptionItem getQuestionOptionItem() {
        return questionOptionItem;
    }

    public ListenExerciseViewItem setQuestionOptionItem(QuestionOptionItem questionOptionItem) {
        this.questionOptionItem = questionOptionItem;
        return this;
    }

    public int getVisibility() {
        return visibility;
    }

    public ListenExerciseViewItem setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ListenExerciseViewItem setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    public int getSelectedChildIndex() {
        return selectedChildIndex;
    }

    public ListenExerciseViewItem setSelectedChildIndex(int selectedChildIndex) {
        this.selectedChildIndex = selectedChildIndex;
        return this;
    }

}
