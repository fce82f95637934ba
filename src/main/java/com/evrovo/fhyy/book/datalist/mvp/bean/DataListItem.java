/*
 * A mutable row model for the data list adapter; each setter returns this so rows can be built in
 * one chained expression, as ModuleListActivity does. The view type picks the row layout, while
 * expanded and child carry the open/closed state of group rows and mark the question rows inserted
 * under them.
 */
package com.evrovo.fhyy.book.datalist.mvp.bean;

/**
 * 数据列表行：-1 分段，0 分组，1 下载/任务行
 */
public class DataListItem {

    /**
     * Per the class doc: -1 section, 0 group, 1 download or task row.
     */
    private int viewType;
    private String id;
    private boolean expanded;
    private String title;
    private String subTitle;
    private int actionIcon;
    private boolean downloading;
    /**
     * No range is enforced here; whatever is set is stored as given.
     */
    private int progress;
    /**
     * Marks rows inserted under an open group; the removal loop in ModuleListActivity stops at the
     * first row where this is false.
     */
    private boolean child;
    private String message;

    public int getViewType() {
        return viewType;
    }

    public DataListItem setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public String getId() {
        return id;
    }

    public DataListItem setId(String id) {
        this.id = id;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public DataListItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DataListItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public DataListItem setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public int getActionIcon() {
        return actionIcon;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public int getProgress() {
        return progress;
    }

    public DataListItem setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public boolean isChild() {
        return child;
    }

    public DataListItem setChild(boolean child) {
        this.child = child;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public DataListItem setMessage(String message) {
        this.message = message;
        return this;
    }
}
