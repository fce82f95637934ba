/*
 * Plain bean for one news article's detail, filled by JSON parsing through its setters; unlike
 * NewsListItem it implements neither Parcelable nor Serializable, so it cannot be put into an
 * Intent extra as it stands.
 */
package com.evrovo.fhyy.news.model;

/**
 * 资讯详情，由 appNews/get 的 obj 解析而来；content 为 HTML 正文。
 */
public class NewsItem {

    private String id;
    private String title;
    private String summary;
    private String date;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
