/*
 * One row of the listening exercise list, with a row type per the class doc, mutable through
 * setters that return this. A row can point to a whole question or to one option, hold a raw value
 * string, or carry a list of ListenExerciseViewItem widgets when it is made of several small
 * controls. checked and playing hold state for the row, and the two sort positions start at -1 so
 * a sort row begins with nothing selected.
 */
package com.evrovo.fhyy.book.listenExercise.newlistenexercise.model;

import com.evrovo.fhyy.book.bean.QuestionItem;
import com.evrovo.fhyy.book.bean.QuestionOptionItem;

import java.util.List;

/**
 * 听力题列表的一行（类型 0-17）
 */
public class ListenExerciseItem {

    private int itemViewType;
    private int spanSize;
    /**
     * Question and option are independent references; a row may set either, both or neither.
     */
    private QuestionItem questionItem;
    private QuestionOptionItem questionOptionItem;
    private String value;
    /**
     * Null until set; the list given is stored as the same reference, not copied.
     */
    private List<ListenExerciseViewItem> viewItems;
    private boolean checked;
    /**
     * Playing state is kept on the row, so each row tracks its own state.
     */
    private boolean playing;
    /**
     * -1 means no selection; real positions start at 0, so the sentinel cannot collide with one.
     */
    private int sortSelectedPosition = -1;
    /**
     * The second selection level for sort rows, with the same -1 meaning nothing chosen.
     */
    private int sortChildSelectedPosition = -1;

    public ListenExerciseItem() {
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public ListenExerciseItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ListenExerciseItem setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public QuestionItem getQuestionItem() {
        return questionItem;
    }

    public ListenExerciseItem setQuestionItem(QuestionItem questionItem) {
        this.questionItem = questionItem;
        return this;
    }

    public QuestionOptionItem getQuestionOptionItem() {
        return questionOptionItem;
    }

    public ListenExerciseItem setQuestionOptionItem(QuestionOptionItem questionOptionItem) {
        this.questionOptionItem = questionOptionItem;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ListenExerciseItem setValue(String value) {
        this.value = value;
        return this;
    }

    public List<ListenExerciseViewItem> getViewItems() {
        return viewItems;
    }

    public ListenExerciseItem setViewItems(List<ListenExerciseViewItem> viewItems) {
        this.viewItems = viewItems;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public ListenExerciseItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isPlaying() {
        return playing;
    }

    public ListenExerciseItem setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    public int getSortSelectedPosition() {
        return sortSelectedPosition;
    }

    public ListenExerciseItem setSortSelectedPosition(int sortSelectedPosition) {
        this.sortSelectedPosition = sortSelectedPosition;
        return this;
    }

    public int getSortChildSelectedPosition() {
        return sortChildSelectedPosition;
    }

    public ListenExerciseItem setSortChildSelectedPosition(int sortChildSelectedPosition) {
        this.sortChildSelectedPosition = sortChildSelectedPosition;
        return this;
    }

}
