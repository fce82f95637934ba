/*
 * Row model for the extracurricular list. One instance carries a type, a span size and several
 * payload slots, and the type alone says which slot to read; slots the type does not use stay null
 * or false.
 */
package com.evrovo.fhyy.main.extracurricular.model.bean;

import com.evrovo.fhyy.news.model.NewsAllListItem;

/**
 * One row of the extracurricular list. itemViewType decides which payload is read: activity for 0,
 * subject or reading entry for 1, theme tile for 2, news for 3, subject or reading for the "more"
 * row 4, title for 5. Setters return this so calls can be chained.
 */
public class ExtracurricularItem {

    private int itemViewType;

    /**
     * 0 unless a builder sets it.
     */
    private int spanSize;

    private ActivityItem activityItem;

    private SubjectItem subjectItem;

    /**
     * The field is spelled modelThemeItem though its type is ModuleThemeItem; the getter and
     * setter keep the field's spelling.
     */
    private ModuleThemeItem modelThemeItem;

    private AppNewsListItem appNewsListItem;

    /**
     * One news article, as opposed to appNewsListItem, which is the whole reading section.
     */
    private NewsAllListItem appNewsItem;

    private String title;

    /**
     * false unless set.
     */
    private boolean showRecommend;

    public int getItemViewType() {
        return itemViewType;
    }

    /**
     * Returns this, so new ExtracurricularItem().setItemViewType(5).setTitle(t) builds a title row
     * in one expression.
     */
    public ExtracurricularItem setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
        return this;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public ExtracurricularItem setSpanSize(int spanSize) {
        this.spanSize = spanSize;
        return this;
    }

    public ActivityItem getActivityItem() {
        return activityItem;
    }

    public ExtracurricularItem setActivityItem(ActivityItem activityItem) {
        this.activityItem = activityItem;
        return this;
    }

    public SubjectItem getSubjectItem() {
        return subjectItem;
    }

    public ExtracurricularItem setSubjectItem(SubjectItem subjectItem) {
        this.subjectItem = subjectItem;
        return this;
    }

    public ModuleThemeItem getModelThemeItem() {
        return modelThemeItem;
    }

    public ExtracurricularItem setModelThemeItem(ModuleThemeItem modelThemeItem) {
        this.modelThemeItem = modelThemeItem;
        return this;
    }

    public AppNewsListItem getAppNewsListItem() {
        return appNewsListItem;
    }

    public ExtracurricularItem setAppNewsListItem(AppNewsListItem appNewsListItem) {
        this.appNewsListItem = appNewsListItem;
        return this;
    }

    public NewsAllListItem getAppNewsItem() {
        return appNewsItem;
    }

    public ExtracurricularItem setAppNewsItem(NewsAllListItem appNewsItem) {
        this.appNewsItem = appNewsItem;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ExtracurricularItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isShowRecommend() {
        return showRecommend;
    }

    public ExtracurricularItem setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
        return this;
    }
}
