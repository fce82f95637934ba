/*
 * Plain bean for the fun-reading section that fastjson fills through its setters when ExpDataItem
 * is parsed; fields the response leaves out keep their Java defaults.
 */
package com.evrovo.fhyy.main.extracurricular.model.bean;

import com.evrovo.fhyy.news.model.NewsAllListItem;

import java.util.List;

/**
 * 趣味阅读 of getExpData: its entry row and the newest articles shown below its title.
 */
public class AppNewsListItem {

    private String name;

    private String image;

    private String subTitle;

    /**
     * A plain boolean, so an absent value parses as false; the getter is isHasNew, which bean
     * mapping reads as the property hasNew.
     */
    private boolean hasNew;

    private String functionModule;

    /**
     * Null when the response leaves the list out, not an empty list.
     */
    private List<NewsAllListItem> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public String getFunctionModule() {
        return functionModule;
    }

    public void setFunctionModule(String functionModule) {
        this.functionModule = functionModule;
    }

    public List<NewsAllListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<NewsAllListItem> itemList) {
        this.itemList = itemList;
    }
}
