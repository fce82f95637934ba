/*
 * Callback contract for the fun-reading list screen; when NewsPresenter calls onNewsListLoaded,
 * the list is never null and pageCount is at least 1.
 */
package com.evrovo.fhyy.news.model;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

/**
 * 趣味阅读列表界面：NewsPresenter 每载入一页回调 onNewsListLoaded，失败回调 onError。
 */
public interface NewsListView extends BaseView {

    void onNewsListLoaded(List<NewsAllListItem> newsItems, int page, int pageCount);

    void onError(HttpErrorItem errorItem);
}
