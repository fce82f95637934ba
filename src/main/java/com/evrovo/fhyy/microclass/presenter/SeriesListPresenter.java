/*
 * Shares one pager between refresh and loadMore while reusing SeriesListView for chapters. refresh
 * resets to the first page, and loadMore advances while the pager has more. Each response goes to
 * showSeriesList with the current page and total page count; errors go to showError.
 */
package com.evrovo.fhyy.microclass.presenter;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.bean.BasePagerItem;
import com.evrovo.fhyy.microclass.model.MicroClassModel;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.view.SeriesListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the chapters of one series for the signed-in user.
 */
public class SeriesListPresenter extends BasePresenter<MicroClassModel, SeriesListView> {

    private BasePagerItem pagerItem = new BasePagerItem();

    public SeriesListPresenter(SeriesListView view) {
        attach(new MicroClassModel(), view);
    }

    private void requestSeriesList(String weiClassId) {
        // The course id and the signed-in user's id select the chapters; page size precedes page
        // index.
        model.loadChapterList(weiClassId, UserSession.getUserId(), pagerItem.getPageSize(), pagerItem.getPageIndex(), new ResponseCallback<MicroClassSeriesListItem>() {
            @Override
            public void onSuccess(MicroClassSeriesListItem data) {

            }

            @Override
            public void onSuccessList(List<MicroClassSeriesListItem> data, int total) {
                // The total is recorded only from the first page, which refresh ensures by
                // resetting the index; a null list becomes an empty one.
                if (null == data) data = new ArrayList<>();
                if (pagerItem.getPageIndex() == 1) pagerItem.setTotal(total);
                // The first argument is the course count; this list always passes 0.
                view.showSeriesList(0, data, pagerItem.getPageIndex(), pagerItem.getTotalPage());
            }

            @Override
            public void onError(HttpErrorItem error) {
                view.showError(error);
            }
        });
    }

    public void loadMore(String weiClassId) {
        if (pagerItem.hasMore()) {
            pagerItem.setNextPageIndex();
            requestSeriesList(weiClassId);
        } else {
            // Same empty-list signal as the other presenters when no pages remain, sent without a
            // request.
            view.showSeriesList(0, new ArrayList<MicroClassSeriesListItem>(), pagerItem.getPageIndex(), pagerItem.getTotalPage());
        }
    }

    public void refresh(String weiClassId) {
        pagerItem.initPageIndex();
        requestSeriesList(weiClassId);
    }
}
