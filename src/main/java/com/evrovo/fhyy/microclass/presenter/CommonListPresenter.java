/*
 * Pages through the comments for one id on behalf of a user fixed at construction. refresh resets
 * to the first page; loadMore advances a page while the pager reports more. Both hand results to
 * the view together with the current page and the total page count. The total is recorded only
 * from a first-page response, so a refresh gives the pager its total before loadMore relies on it.
 */
package com.evrovo.fhyy.microclass.presenter;

import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.bean.BasePagerItem;
import com.evrovo.fhyy.microclass.model.MicroClassCommonModel;
import com.evrovo.fhyy.microclass.model.bean.MicroClassCommonItem;
import com.evrovo.fhyy.microclass.view.CommonItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the comments of one series. The user id is fixed per presenter and sent with every request.
 */
public class CommonListPresenter extends BasePresenter<MicroClassCommonModel, CommonItemListView> {

    private final String userId;
    private BasePagerItem pagerItem = new BasePagerItem();

    public CommonListPresenter(CommonItemListView view, String userId) {
        attach(new MicroClassCommonModel(), view);
        this.userId = userId;
    }

    private void requestList(String id) {
        // Page size comes before page index in this call.
        model.loadCommonItems(id, userId, pagerItem.getPageSize(), pagerItem.getPageIndex(), new ResponseCallback<MicroClassCommonItem>() {
            @Override
            public void onSuccess(MicroClassCommonItem data) {

            }

            @Override
            public void onSuccessList(List<MicroClassCommonItem> data, int total) {
                // A null list is replaced by an empty one, so the view always receives a list.
                if (null == data) data = new ArrayList<>();
                if (pagerItem.getPageIndex() == 1) pagerItem.setTotal(total);
                view.showCommonItems(data, pagerItem.getPageIndex(), pagerItem.getTotalPage());
            }

            @Override
            public void onError(HttpErrorItem error) {
                view.showError(error);
            }
        });
    }

    public void loadMore(String id) {
        if (pagerItem.hasMore()) {
            pagerItem.setNextPageIndex();
            requestList(id);
        } else {
            // With no pages left the view still gets an empty list without a request, so a
            // load-more indicator can finish.
            view.showCommonItems(new ArrayList<MicroClassCommonItem>(), pagerItem.getPageIndex(), pagerItem.getTotalPage());
        }
    }

    public void refresh(String id) {
        pagerItem.initPageIndex();
        requestList(id);
    }
}
