package com.evrovo.fhyy.main.extracurricular.model.bean;

import java.util.List;

/**
 * The activities of getExpData; the first one heads the extracurricular tab.
 */
public class ActivityListItem {

    private List<ActivityItem> itemList;

    public List<ActivityItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ActivityItem> itemList) {
        this.itemList = itemList;
    }
}
