/*
 * Holds the data for one row of a category list: an id, a view type, and the banner list, two
 * module lists, title, tips item, banner, image resource and percentage filled for it. Setters
 * return the item, so a row can be built in one chained expression. The class is Parcelable, so
 * rows can travel in Bundles and Intents; reading mirrors writing field for field.
 */
package com.evrovo.fhyy.main.book.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.model.ListTitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表项数据
 */
public class BookCategoryItem implements Parcelable {
    private int id;
    private int itemViewType;
    private List<BannerItem> listBanner;
    private List<BookModelItem> listBookModel;
    private List<BookModelItem> listClass;
    private ListTitleItem listTitleItem;
    private MRecyclerTipsItem tipsItem;
    private BannerItem bannerItem;
    private int pcImage;
    private int zybPercent;

    public int getId() {
        return id;
    }

    public BookCategoryItem setId(int id) {
        this.id = id;
        return this;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public BookCategoryItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public List<BannerItem> getListBanner() {
        return listBanner;
    }

    public BookCategoryItem setListBanner(List<BannerItem> listBanner) {
        this.listBanner = listBanner;
        return this;
    }

    public List<BookModelItem> getListBookModel() {
        return listBookModel;
    }

    public BookCategoryItem setListBookModel(List<BookModelItem> listBookModel) {
        this.listBookModel = listBookModel;
        return this;
    }

    public List<BookModelItem> getListClass() {
        return listClass;
    }

    public BookCategoryItem setListClass(List<BookModelItem> listClass) {
        this.listClass = listClass;
        return this;
    }

    public ListTitleItem getListTitleItem() {
        return listTitleItem;
    }

    public BookCategoryItem setListTitleItem(ListTitleItem listTitleItem) {
        this.listTitleItem = listTitleItem;
        return this;
    }

    public MRecyclerTipsItem getTipsItem() {
        return tipsItem;
    }

    public BookCategoryItem setTipsItem(MRecyclerTipsItem tipsItem) {
        this.tipsItem = tipsItem;
        return this;
    }

    public BannerItem getBannerItem() {
        return bannerItem;
    }

    public BookCategoryItem setBannerItem(BannerItem bannerItem) {
        this.bannerItem = bannerItem;
        return this;
    }

    public int getPcImage() {
        return pcImage;
    }

    public BookCategoryItem setPcImage(int pcImage) {
        this.pcImage = pcImage;
        return this;
    }

    public int getZybPercent() {
        return zybPercent;
    }

    public BookCategoryItem setZybPercent(int zybPercent) {
        this.zybPercent = zybPercent;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor below. Adding,
        // removing or reordering a field here without the same change there shifts every later
        // read.
        dest.writeInt(this.id);
        dest.writeInt(this.itemViewType);
        // Banners use the typed-list calls with BannerItem.CREATOR. The two module lists use
        // writeList, which records each element's class so readList can rebuild it with
        // BookModelItem's class loader.
        dest.writeTypedList(this.listBanner);
        dest.writeList(this.listBookModel);
        dest.writeList(this.listClass);
        dest.writeParcelable(this.listTitleItem, flags);
        dest.writeParcelable(this.tipsItem, flags);
        dest.writeParcelable(this.bannerItem, flags);
        dest.writeInt(this.pcImage);
        dest.writeInt(this.zybPercent);
    }

    public BookCategoryItem() {
    }

    protected BookCategoryItem(Parcel in) {
        this.id = in.readInt();
        this.itemViewType = in.readInt();
        this.listBanner = in.createTypedArrayList(BannerItem.CREATOR);
        // The lists are allocated before reading, so a null listBookModel or listClass on the
        // writing side comes back as an empty list. A null listBanner comes back as null from
        // createTypedArrayList.
        this.listBookModel = new ArrayList<BookModelItem>();
        in.readList(this.listBookModel, BookModelItem.class.getClassLoader());
        this.listClass = new ArrayList<BookModelItem>();
        in.readList(this.listClass, BookModelItem.class.getClassLoader());
        // Each nested object is read with its own class's loader in the order it was written; a
        // null written by writeParcelable comes back as null.
        this.listTitleItem = in.readParcelable(ListTitleItem.class.getClassLoader());
        this.tipsItem = in.readParcelable(MRecyclerTipsItem.class.getClassLoader());
        this.bannerItem = in.readParcelable(BannerItem.class.getClassLoader());
        this.pcImage = in.readInt();
        this.zybPercent = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<BookCategoryItem> CREATOR = new Parcelable.Creator<BookCategoryItem>() {
        @Override
        public BookCategoryItem createFromParcel(Parcel source) {
            return new BookCategoryItem(source);
        }

        @Override
        public BookCategoryItem[] newArray(int size) {
            return new BookCategoryItem[size];
        }
    };
}
