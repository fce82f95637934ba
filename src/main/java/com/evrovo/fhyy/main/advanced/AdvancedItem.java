/*
 * One row of the advanced list. itemViewType tells the adapter which payload to read: the sentence
 * for types 1 and 2, the title for 3, the module list for 4, the video entry for 5 and the single
 * module for 6. The setters return this, so rows can be built in one chained expression. For
 * Parcelable, writeToParcel and the Parcel constructor must handle the fields in the same order,
 * or reading back puts data into the wrong fields.
 */
package com.evrovo.fhyy.main.advanced;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.main.advanced.model.EntryItem;
import com.evrovo.fhyy.main.advanced.model.ModuleItem;
import com.evrovo.fhyy.main.model.ListTitleItem;
import com.evrovo.fhyy.main.sentence.model.SentenceItem;

import java.util.List;

public class AdvancedItem implements Parcelable {
    /** 记录id */
    private int id;

    /** 记录列表项样式类型 */
    private int itemViewType;

    /** 列表项标题 */
    private ListTitleItem listTitleItem;

    /** 提示 */
    private MRecyclerTipsItem tipsItem;

    /** 模块 */
    private List<ModuleItem> listMoudle;

    /** 模块 */
    private ModuleItem moduleItem;

    /** 视频 */
    private EntryItem entryItem;

    /** 占位 */
    private int spanSize;

    /**每日一句*/
    private SentenceItem sentenceItem;

    public int getId() {
        return id;
    }

    public AdvancedItem setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Compared against the numeric cases in the adapter's getItemLayoutId and convert, and in the
     * fragment's click routing.
     */
    public int getItemViewType() {
        return itemViewType;
    }

    public AdvancedItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public ListTitleItem getListTitleItem() {
        return listTitleItem;
    }

    public AdvancedItem setListTitleItem(ListTitleItem listTitleItem) {
        this.listTitleItem = listTitleItem;
        return this;
    }

    public MRecyclerTipsItem getTipsItem() {
        return tipsItem;
    }

    public AdvancedItem setTipsItem(MRecyclerTipsItem tipsItem) {
        this.tipsItem = tipsItem;
        return this;
    }

    public SentenceItem getSentenceItem() {
        return sentenceItem;
    }

    /**
     * Returns the same instance, which the fragment relies on when it passes the result straight
     * to setItem.
     */
    public AdvancedItem setSentenceItem(SentenceItem sentenceItem) {
        this.sentenceItem = sentenceItem;
        return this;
    }

    /**
     * Read by the fragment's span lookup against a 2-column grid, so 2 fills the row and 1 takes
     * half.
     */
    public int getSpanSize() {
        return spanSize;
    }

    public AdvancedItem setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public List<ModuleItem> getListMoudle() {
        return listMoudle;
    }

    public AdvancedItem setListMoudle(List<ModuleItem> listMoudle) {
        this.listMoudle = listMoudle;
        return this;
    }

    public ModuleItem getModuleItem() {
        return moduleItem;
    }

    public AdvancedItem setModuleItem(ModuleItem moduleItem) {
        this.moduleItem = moduleItem;
        return this;
    }

    public EntryItem getEntryItem() {
        return entryItem;
    }

    public AdvancedItem setEntryItem(EntryItem entryItem) {
        this.entryItem = entryItem;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the format itself: id, type, title, tips, span, sentence, module list,
        // module, entry.
        dest.writeInt(this.id);
        dest.writeInt(this.itemViewType);
        dest.writeParcelable(this.listTitleItem, flags);
        dest.writeParcelable(this.tipsItem, flags);
        dest.writeInt(this.spanSize);
        dest.writeParcelable(this.sentenceItem, flags);
        // A null list is written as a negative length, which createTypedArrayList reads back as
        // null, so an absent module list stays null.
        dest.writeTypedList(this.listMoudle);
        dest.writeParcelable(this.moduleItem, flags);
        dest.writeParcelable(this.entryItem, flags);
    }

    public AdvancedItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected AdvancedItem(Parcel in) {
        this.id = in.readInt();
        this.itemViewType = in.readInt();
        this.listTitleItem = in.readParcelable(ListTitleItem.class.getClassLoader());
        this.tipsItem = in.readParcelable(MRecyclerTipsItem.class.getClassLoader());
        this.spanSize = in.readInt();
        this.sentenceItem = in.readParcelable(SentenceItem.class.getClassLoader());
        // Uses ModuleItem.CREATOR directly, so ModuleItem must be Parcelable and expose that
        // creator.
        this.listMoudle = in.createTypedArrayList(ModuleItem.CREATOR);
        this.moduleItem = in.readParcelable(ModuleItem.class.getClassLoader());
        this.entryItem = in.readParcelable(EntryItem.class.getClassLoader());
    }

    /**
     * Parcel uses this creator to rebuild rows, and newArray for typed arrays.
     */
    public static final Creator<AdvancedItem> CREATOR = new Creator<AdvancedItem>() {
        @Override
        public AdvancedItem createFromParcel(Parcel source) {
            return new AdvancedItem(source);
        }

        @Override
        public AdvancedItem[] newArray(int size) {
            return new AdvancedItem[size];
        }
    };
}
