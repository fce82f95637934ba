/*
 * Loads the fun-reading list one page at a time. refresh asks for page 1 and loadMore for the page
 * after the last one that loaded, and both go through requestNewsList with a fixed page size. A
 * reply becomes a non-null list plus a page count for the view; both kinds of failure reach the
 * view's onError.
 */
package com.evrovo.fhyy.news.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣味阅读分页：按分类、关键字和排序（最新 / 最热）查询 v2/common/queryAppNews。
 */
public class NewsPresenter extends BasePresenter<BaseModel, NewsListView> {

    /**
     * Passed as the type argument; each value is the name of a NewsAllListItem field that the
     * server sorts by.
     */
    public static final String TYPE_LATEST = "createDate";
    public static final String TYPE_HOTTEST = "hits";

    private static final int PAGE_SIZE = 10;

    /**
     * Last page that loaded successfully. It starts at 1, so a loadMore made before any reply asks
     * for page 2.
     */
    private int pageIndex = 1;

    public NewsPresenter(NewsListView view) {
        attach(new BaseModel(), view);
    }

    public void refresh(String category, String keyword, String type) {
        requestNewsList(category, keyword, type, 1);
    }

    public void loadMore(String category, String keyword, String type) {
        requestNewsList(category, keyword, type, pageIndex + 1);
    }

    private void requestNewsList(String category, String keyword, String type, final int page) {
        ApiClient.getInstance().getApi().queryNewsList(category, keyword, type, PAGE_SIZE, page)
                .enqueue(new HttpCallback<org.json.JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        List<NewsAllListItem> list = null;
                        int total = 0;
                        if (callModel.obj != null) {
                            JSONObject object = JSON.parseObject(callModel.obj.toString());
                            total = object.getIntValue("total");
                            list = JSON.parseArray(object.getString("list"), NewsAllListItem.class);
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        // Moved only here, on success, so after a failed page a second loadMore
                        // asks for that same page again.
                        pageIndex = page;
                        // Ceiling division: a total of 25 gives (25 + 9) / 10 = 3 pages; a total
                        // of 0, or a reply without obj, gives 0, which the max below raises to 1.
                        int pageCount = (total + PAGE_SIZE - 1) / PAGE_SIZE;
                        view.onNewsListLoaded(list, page, Math.max(pageCount, 1));
                    }

                    @Override
                    public void onBusinessError(BaseCallModel callModel) {
                        // The first argument separates the two failure paths: 1 here, with the
                        // server's code and msg, and 0 below, with an empty code and the transport
                        // message.
                        view.onError(new HttpErrorItem(1, callModel.code, callModel.msg));
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.onError(new HttpErrorItem(0, "", errorMessage));
                    }
                });
    }
}
