/*
 * Holds one row of an exercise result screen: its view type, the question's number on the page,
 * whether it was answered and whether it was right, its score and grid span. It also carries the
 * totals of wrong and right answers and the time taken as text. Setters return the item for
 * chaining, and the nine fields go into and out of a Parcel in the same fixed order.
 */
package com.evrovo.fhyy.microclass.exercise.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结果item
 */

public class ResultItem implements Parcelable{


    /**
     * itemView类型
     */
    private int itemViewType;

    /**
     * 页内序号
     */
    private int pageNo;

    /**
     * 是否有回答
     */
    private boolean isAnswer;

    /**
     * 是否回答正确
     */
    private boolean isRight;

    /**
     * 回答分数
     */
    private int score;

    /**
     * 图片宽度
     */
    private int spanSize;

    /**
     * 错题数
     */
    private int wrongNum;

    /**
     * 对题数
     */
    private int rightNum;

    /**
     * 用时
     */
    private String time;


    public int getItemViewType() {
        return itemViewType;
    }

    public ResultItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public int getPageNo() {
        return pageNo;
    }

    public ResultItem setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    /**
     * The answered and right flags are set independently, and nothing here keeps isRight false
     * while isAnswer is false.
     */
    public ResultItem setAnswer(boolean answer) {
        isAnswer = answer;
        return this;
    }

    public boolean isRight() {
        return isRight;
    }

    public ResultItem setRight(boolean right) {
        isRight = right;
        return this;
    }

    public int getScore() {
        return score;
    }

    public ResultItem setScore(int score) {
        this.score = score;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ResultItem setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public ResultItem setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
        return this;
    }

    public int getRightNum() {
        return rightNum;
    }

    public ResultItem setRightNum(int rightNum) {
        this.rightNum = rightNum;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ResultItem setTime(String time) {
        this.time = time;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemViewType);
        dest.writeInt(this.pageNo);
        // Each flag takes one byte, 1 for true and 0 for false, and is read back by testing for
        // non-zero.
        dest.writeByte(this.isAnswer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRight ? (byte) 1 : (byte) 0);
        dest.writeInt(this.score);
        dest.writeInt(this.spanSize);
        dest.writeInt(this.wrongNum);
        dest.writeInt(this.rightNum);
        // The time text is written last and may be null. Any field added later must go into this
        // method and the constructor at the same position.
        dest.writeString(this.time);
    }

    public ResultItem() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Reading one out of order would shift
     * every later value, for example putting score into isRight's byte.
     */
    protected ResultItem(Parcel in) {
        this.itemViewType = in.readInt();
        this.pageNo = in.readInt();
        this.isAnswer = in.readByte() != 0;
        this.isRight = in.readByte() != 0;
        this.score = in.readInt();
        this.spanSize = in.readInt();
        this.wrongNum = in.readInt();
        this.rightNum = in.readInt();
        this.time = in.readString();
    }

    public static final Parcelable.Creator<ResultItem> CREATOR = new Parcelable.Creator<ResultItem>() {
        @Override
        public ResultItem createFromParcel(Parcel source) {
            return new ResultItem(source);
        }

        @Override
        public ResultItem[] newArray(int size) {
            return new ResultItem[size];
        }
    };
}
