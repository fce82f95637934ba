/*
 * Root bean that fastjson fills in ExtracurricularPresenter.getExpData; each of its three parts is
 * null when the response leaves it out.
 */
package com.evrovo.fhyy.main.extracurricular.model.bean;

import java.util.List;

/**
 * What v2/common/getExpData returns: the activities, the subjects with their themes, and the fun
 * reading list.
 */
public class ExpDataItem {

    private ActivityListItem activityList;

    /**
     * The only part held as a plain list; the other two are wrapper beans with their own fields.
     */
    private List<SubjectItem> subjectList;

    private AppNewsListItem appNewsList;

    public ActivityListItem getActivityList() {
        return activityList;
    }

    public void setActivityList(ActivityListItem activityList) {
        this.activityList = activityList;
    }

    public List<SubjectItem> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectItem> subjectList) {
        this.subjectList = subjectList;
    }

    public AppNewsListItem getAppNewsList() {
        return appNewsList;
    }

    public void setAppNewsList(AppNewsListItem appNewsList) {
        this.appNewsList = appNewsList;
    }
}
