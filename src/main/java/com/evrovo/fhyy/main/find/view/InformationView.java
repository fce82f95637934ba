/*
 * Screen contract for the paged news list, with one callback per loaded page carrying its page
 * number and page count, and another for any failure.
 */
package com.evrovo.fhyy.main.find.view;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.List;

/**
 * 资讯列表界面：InformationPresenter 每载入一页回调 onNewsListLoaded，失败回调 onError。
 */
public interface InformationView extends BaseView {

    void onNewsListLoaded(List<NewsListItem> newsItems, int page, int pageCount);

    void onError(HttpErrorItem errorItem);
}
