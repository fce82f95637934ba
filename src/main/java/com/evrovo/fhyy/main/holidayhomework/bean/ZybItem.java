/*
 * Collects a homework package's detail items, sorts them into three buckets by each item's
 * moduleId, and derives display titles from those buckets. setDetail is what fills the buckets, so
 * the title getters only have data after it, or the bucket setters, has run. Both titles are
 * computed once and cached in their fields. The object is Parcelable and carries the raw list, the
 * buckets and the cached titles.
 */
package com.evrovo.fhyy.main.holidayhomework.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZybItem implements Parcelable {


    private String id;
    private String name;
    private String subjectCount;
    private List<ZybDetailItem> detail;


    /**
     * These buckets are filled by setDetail, and each stays null until an item of its kind
     * arrives.
     */
    private List<ZybDetailItem> zybKwItems;
    private List<ZybDetailItem> zybKnItems;
    private List<ZybDetailItem> zybKfItems;

    private String knTitle;
    private String kwTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(String subjectCount) {
        this.subjectCount = subjectCount;
    }

    public List<ZybDetailItem> getDetail() {
        return detail;
    }

    /**
     * Keeps the list and sorts each item by moduleId: "40" goes to zybKwItems, "41" to zybKfItems
     * and anything else to zybKnItems. The buckets are only ever appended to, so a second call
     * adds its items after those of the first. A null list is stored and sorts nothing.
     */
    public void setDetail(List<ZybDetailItem> detail) {
        this.detail = detail;
        if (detail != null) {
            ZybDetailItem item;
            for (int i = 0; i < detail.size(); i++) {
                item = detail.get(i);
                // Switching on a String throws NullPointerException when the value is null, so
                // every item must carry a moduleId.
                switch (item.getModuleId()) {
                    case "40":
                        if (zybKwItems == null) zybKwItems = new ArrayList<>();
                        zybKwItems.add(item);
                        break;
                    case "41":
                        if (zybKfItems == null) zybKfItems = new ArrayList<>();
                        zybKfItems.add(item);
                        break;
                    default:
                        if (zybKnItems == null) zybKnItems = new ArrayList<>();
                        zybKnItems.add(item);
                        break;
                }

            }
        }
    }

    public String getKnTitle() {
        //作业本知识点模块的标题
        if (TextUtils.isEmpty(knTitle)) {
            if (zybKnItems == null) {
                return "";
            }
            //定义两个布尔参数，为了判断是否是本板块模块
            boolean isBook = false;
            boolean isFun = false;
            //遍历详情数据Id进行判断为哪个知识点
            for (int i = 0; i < zybKnItems.size(); i++) {
                // Only two moduleId values set a flag; any other value in the bucket sets neither
                // flag, and a null moduleId throws here.
                if (zybKnItems.get(i).getModuleId().equals("8")) {
                    isBook = true;
                } else if (zybKnItems.get(i).getModuleId().equals("25")) {
                    isFun = true;
                }
            }
            //通过两个布尔参数显示文字标题
            if (isFun) {
                knTitle = "趣味练习";
            }
            // With items of moduleIds "25" and "8" the result is "趣味练习、课本点读". With only "8", the
            // title is reset to "" first, so a null field does not turn into "null" followed by
            // the text, and the result is "课本点读". With neither id present, the existing null or
            // empty value is returned unchanged.
            if (isBook) {
                if (isFun) {
                    knTitle += "、";
                } else {
                    knTitle = "";
                }
                knTitle += "课本点读";
            }
        }

        return knTitle;
    }

    public void setKnTitle(String knTitle) {
        this.knTitle = knTitle;
    }

    public String getKwTitle() {
        // Takes the resourceName of the first item in the bucket and caches it. Without items, the
        // field is returned unchanged, possibly null.
        if (TextUtils.isEmpty(kwTitle) && zybKwItems != null && zybKwItems.size() > 0) {
            kwTitle = zybKwItems.get(0).getResourceName();
        }
        return kwTitle;
    }

    public void setKwTitle(String kwTitle) {
        this.kwTitle = kwTitle;
    }

    public List<ZybDetailItem> getZybKwItems() {
        return zybKwItems;
    }

    public void setZybKwItems(List<ZybDetailItem> zybKwItems) {
        this.zybKwItems = zybKwItems;
    }

    public List<ZybDetailItem> getZybKnItems() {
        return zybKnItems;
    }

    public void setZybKnItems(List<ZybDetailItem> zybKnItems) {
        this.zybKnItems = zybKnItems;
    }

    public List<ZybDetailItem> getZybKfItems() {
        return zybKfItems;
    }

    public void setZybKfItems(List<ZybDetailItem> zybKfItems) {
        this.zybKfItems = zybKfItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.subjectCount);
        // The buckets are written separately from detail, so after reading, an item in detail and
        // its counterpart in a bucket are distinct objects rather than one shared instance.
        dest.writeTypedList(this.detail);
        dest.writeTypedList(this.zybKwItems);
        dest.writeTypedList(this.zybKnItems);
        dest.writeTypedList(this.zybKfItems);
        dest.writeString(this.knTitle);
        dest.writeString(this.kwTitle);
    }

    public ZybItem() {
    }

    protected ZybItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.subjectCount = in.readString();
        // Fields are assigned directly, so setDetail's sorting does not run; the buckets come from
        // the parcel as written.
        this.detail = in.createTypedArrayList(ZybDetailItem.CREATOR);
        this.zybKwItems = in.createTypedArrayList(ZybDetailItem.CREATOR);
        this.zybKnItems = in.createTypedArrayList(ZybDetailItem.CREATOR);
        this.zybKfItems = in.createTypedArrayList(ZybDetailItem.CREATOR);
        this.knTitle = in.readString();
        this.kwTitle = in.readString();
    }

    public static final Parcelable.Creator<ZybItem> CREATOR = new Parcelable.Creator<ZybItem>() {
        @Override
        public ZybItem createFromParcel(Parcel source) {
            return new ZybItem(source);
        }

        @Override
        public ZybItem[] newArray(int size) {
            return new ZybItem[size];
        }
    };
}
