/*
 * Pages the courses of one user id in two steps. The model first returns a page, and a second
 * model call then fills in learn counts before the list reaches the view. A single shared callback
 * object handles both steps: onLoadedPage starts the fill, and onLoaded delivers the finished
 * items. onFailure and onMessage do nothing; only HTTP errors reach the view.
 */
package com.evrovo.fhyy.microclass.presenter;

import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.bean.BasePagerItem;
import com.evrovo.fhyy.microclass.model.MyMicroClassModel;
import com.evrovo.fhyy.microclass.model.MyMicroClassModel.MyMicroClassCallback;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;
import com.evrovo.fhyy.microclass.view.MyMicroClassView;

import java.util.ArrayList;
import java.util.List;

public class MyMicroClassPresenter extends BasePresenter<MyMicroClassModel, MyMicroClassView> {

    private final String userId;
    private BasePagerItem pagerItem = new BasePagerItem();

    public MyMicroClassPresenter(MyMicroClassView view, String userId) {
        this.userId = userId;
        attach(new MyMicroClassModel(), view);
    }

    public void loadClasses() {
        // Page index comes before page size here, and the shared callback field handles the reply.
        model.loadMyMicroClassList(userId, pagerItem.getPageIndex(), pagerItem.getPageSize(), callback);
    }

    public void refresh() {
        pagerItem.initPageIndex();
        loadClasses();
    }

    public void loadMore() {
        if (pagerItem.hasMore()) {
            pagerItem.setNextPageIndex();
            loadClasses();
        } else {
            view.showMyMicroClasses(new ArrayList<MyMicroClassListItem>(), pagerItem.getPageIndex(), pagerItem.getTotalPage());
        }
    }

    /**
     * This same instance is passed to fillLearnCounts, so onLoaded fires only after the counts are
     * filled.
     */
    MyMicroClassCallback callback = new MyMicroClassCallback() {
        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onLoadedPage(List<MyMicroClassListItem> data, int total, int page) {
            // Unlike the other presenters here, both total and total pages are taken from every
            // page response, not just the first.
            pagerItem.setTotal(total);
            pagerItem.setTotalPage(page);
            if (null != data) {
                // Collects each item's course id in list order, so counts are requested for
                // exactly the items on this page.
                List<String> ids = new ArrayList<>();
                for (MyMicroClassListItem item : data) {
                    ids.add(item.getWeiclassId());
                }
                model.fillLearnCounts(data, ids.toArray(new String[ids.size()]), userId, callback);
            } else {
                view.showMyMicroClasses((ArrayList<MyMicroClassListItem>) data, pagerItem.getPageIndex(), pagerItem.getTotalPage());
            }
        }

        @Override
        public void onLoaded(List<MyMicroClassListItem> items) {
            view.showMyMicroClasses((ArrayList<MyMicroClassListItem>) items, pagerItem.getPageIndex(), pagerItem.getTotalPage());
        }

        @Override
        public void onHttpError(HttpErrorItem error) {
            view.showError(error);
        }
    };
}
