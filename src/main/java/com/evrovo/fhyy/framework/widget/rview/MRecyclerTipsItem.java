/*
 * Parcelable value holding a tip's text and an optional image resource id. Its setters chain.
 * MRecyclerView displays the tip and hands the same object back when it is tapped.
 */
package com.evrovo.fhyy.framework.widget.rview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 列表提示：文字与图片
 */
public class MRecyclerTipsItem implements Parcelable {

    private String tipsText;

    /**
     * 0 means no image; MRecyclerView then hides its image view.
     */
    private int imageResourceId;

    public MRecyclerTipsItem() {
    }

    public String getTipsText() {
        return tipsText;
    }

    public MRecyclerTipsItem setTipsText(String tipsText) {
        this.tipsText = tipsText;
        return this;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public MRecyclerTipsItem setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
        return this;
    }

    /**
     * Reads must match the order used by writeToParcel: the string first, then the int.
     */
    protected MRecyclerTipsItem(Parcel in) {
        tipsText = in.readString();
        imageResourceId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tipsText);
        dest.writeInt(imageResourceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items through the protected parcel constructor.
     */
    public static final Creator<MRecyclerTipsItem> CREATOR = new Creator<MRecyclerTipsItem>() {
        @Override
        public MRecyclerTipsItem createFromParcel(Parcel in) {
            return new MRecyclerTipsItem(in);
        }

        @Override
        public MRecyclerTipsItem[] newArray(int size) {
            return new MRecyclerTipsItem[size];
        }
    };
}
