/*
 * Plain bean for one entry of the fun-reading list: NewsPresenter's JSON.parseArray creates one
 * per element of the reply's list array and fills each field through the setter whose name matches
 * a JSON key, while keys with no matching setter are skipped.
 */
package com.evrovo.fhyy.news.model;

/**
 * 趣味阅读列表项，由 v2/common/queryAppNews 的列表解析而来。
 */
public class NewsAllListItem {

    private String id;
    private String title;
    private String summary;
    private String image;
    private String typeName;
    /**
     * Kept as text like every field here, so counts reach the view exactly as the server sends
     * them; the key hits is also the sort value NewsPresenter.TYPE_HOTTEST.
     */
    private String hits;
    private String hitsZh;
    private String date;
    /**
     * Its key is the same string as NewsPresenter.TYPE_LATEST, the value that asks for
     * newest-first order.
     */
    private String createDate;
    private String sharePage;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getHitsZh() {
        return hitsZh;
    }

    public void setHitsZh(String hitsZh) {
        this.hitsZh = hitsZh;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }
}
