/*
 * Backs the course series screen and several course actions; each is sent to a MicroClassModel and
 * answered through callbacks. The series list is paged like the other presenters, but each page is
 * followed by a learner-count request. The view receives the page and the count together, with -1
 * as the count when that second request fails. The remaining methods each wrap one model call and
 * forward its outcome to a DataCallback. Some of them also show or hide the view's loading
 * indicator.
 */
package com.evrovo.fhyy.microclass.presenter;

import android.text.TextUtils;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.bean.BasePagerItem;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.microclass.model.MicroClassModel;
import com.evrovo.fhyy.microclass.model.bean.MicroClassExerciseItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassProgressItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;
import com.evrovo.fhyy.microclass.view.SeriesListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Drives the series list together with its learner count, plus favorites, exercises, view counts,
 * progress and study time.
 */
public class MicroClassPresenter extends BasePresenter<MicroClassModel, SeriesListView> {

    /**
     * Paging state shared by refresh and loadMore; the total is stored only from a first-page
     * response.
     */
    private BasePagerItem pagerItem = new BasePagerItem();

    public MicroClassPresenter(SeriesListView view) {
        attach(new MicroClassModel(), view);
    }

    private void requestSeriesList() {
        // Page index is passed before page size here, the reverse of the order in
        // SeriesListPresenter's chapter call.
        model.loadSeriesList(null, pagerItem.getPageIndex(), pagerItem.getPageSize(), new ResponseCallback<MicroClassSeriesListItem>() {
            @Override
            public void onSuccess(MicroClassSeriesListItem data) {

            }

            @Override
            public void onSuccessList(List<MicroClassSeriesListItem> data, int total) {
                if (null == data) data = new ArrayList<>();
                // The total is recorded only for page 1; later pages reuse it when total pages are
                // computed.
                if (pagerItem.getPageIndex() == 1) pagerItem.setTotal(total);
                // Copied into a final local so the nested count callback can use it.
                final List<MicroClassSeriesListItem> seriesItems = data;
                // The count is fetched for the signed-in user with an empty id. The page reaches
                // the view only after this second request returns, so each page costs two round
                // trips.
                loadCount(UserSession.getUserId(), "", new DataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data, List<Integer> dataList, int total, Object... ext) {
                        view.showSeriesList(data, seriesItems, pagerItem.getPageIndex(), pagerItem.getTotalPage());
                    }

                    @Override
                    public void onError(HttpErrorItem error) {
                        // If the count request fails, the page is still shown, with -1 so the
                        // header can say the count could not be loaded.
                        view.showSeriesList(-1, seriesItems, pagerItem.getPageIndex(), pagerItem.getTotalPage());
                    }
                });
            }

            @Override
            public void onError(HttpErrorItem error) {
                view.showError(error);
            }
        });
    }

    public void loadMore() {
        if (pagerItem.hasMore()) {
            pagerItem.setNextPageIndex();
            requestSeriesList();
        } else {
            // No request is made when no pages remain; a count of 0 goes with the empty list.
            view.showSeriesList(0, new ArrayList<MicroClassSeriesListItem>(), pagerItem.getPageIndex(), pagerItem.getTotalPage());
        }
    }

    public void refresh() {
        pagerItem.initPageIndex();
        requestSeriesList();
    }

    /**
     * Shows loading before the request and hides it on both success and error before passing the
     * outcome on. The callback receives a null list and a total of 0.
     */
    public void addFavorite(String microClassId, final DataCallback<Boolean> callback) {
        view.showLoading();
        model.addFavoriteMicroClass(UserSession.getUserId(), microClassId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                view.hideLoading();
                callback.onSuccess(result, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                view.hideLoading();
                callback.onError(error);
            }
        });
    }

    /**
     * Counterpart of addFavorite that removes the favorite, with the same loading handling.
     */
    public void removeFavorite(String microClassId, final DataCallback<Boolean> callback) {
        // A Boolean result arrives through onSuccess; onSuccessList is left empty.
        view.showLoading();
        model.removeFavoriteMicroClass(UserSession.getUserId(), microClassId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                view.hideLoading();
                callback.onSuccess(result, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                view.hideLoading();
                callback.onError(error);
            }
        });
    }

    /**
     * 加载收藏的课程
     */
    public void loadCollectedClasses(String userId, String microclazzId, final DataCallback<List<MyMicroClassListItem>> callback) {
        // The whole collection arrives as a single list through onSuccess, not onSuccessList. The
        // loading indicator is hidden on both outcomes before the callback runs.
        model.loadCollectedClasses(userId, microclazzId, new ResponseCallback<List<MyMicroClassListItem>>() {
            @Override
            public void onSuccess(List<MyMicroClassListItem> data) {
                view.hideLoading();
                callback.onSuccess(data, null, 0);
            }

            @Override
            public void onSuccessList(List<List<MyMicroClassListItem>> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                view.hideLoading();
                callback.onError(error);
            }
        });
    }

    /**
     * 加载微课的作业问题
     */
    public void loadExercise(String microClassId, final DataCallback<MicroClassExerciseItem> callback) {
        view.showLoading();
        // The exercise arrives as one object through onSuccess. It is forwarded with a null list
        // and a total of 0.
        model.loadExercise(microClassId, new ResponseCallback<MicroClassExerciseItem>() {
            @Override
            public void onSuccess(MicroClassExerciseItem data) {
                view.hideLoading();
                callback.onSuccess(data, null, 0);
            }

            @Override
            public void onSuccessList(List<MicroClassExerciseItem> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                view.hideLoading();
                callback.onError(error);
            }
        });
    }

    /**
     * 添加学习次数
     */
    public void addViewNum(String microClassId, String chapterId, final DataCallback<Boolean> callback) {
        // A null or empty course id returns at once, so the callback is never invoked in that
        // case.
        if (TextUtils.isEmpty(microClassId)) return;

        model.addViewNum(UserSession.getUserId(), microClassId, chapterId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(result, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 加载学习数量
     */
    public void loadCount(String userId, String id, final DataCallback<Integer> callback) {
        // The count arrives as a single Integer through onSuccess, and onSuccessList is ignored.
        // Errors pass straight through with no loading handling.
        model.loadLearnCount(userId, id, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                callback.onSuccess(data, null, 0);
            }

            @Override
            public void onSuccessList(List<Integer> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 加载学习进度
     */
    public void loadProgress(String microClassId, final DataCallback<MicroClassProgressItem> callback) {
        model.loadProgress(microClassId, UserSession.getUserId(), new ResponseCallback<MicroClassProgressItem>() {
            @Override
            public void onSuccess(MicroClassProgressItem data) {

            }

            @Override
            public void onSuccessList(List<MicroClassProgressItem> data, int total) {
                // Progress comes as a list and is passed as the callback's list argument, with a
                // null single value and the server's total.
                if (null == data) data = new ArrayList<>();
                callback.onSuccess(null, data, total);
            }

            @Override
            public void onError(HttpErrorItem error) {
                callback.onError(error);
            }
        });
    }

    public void saveStudyTime(String chapterId, String weiClassId, String status, Calendar startTime, final DataCallback<Boolean> callback) {
        // Elapsed seconds since startTime; for example, a start 90,500 ms before now gives 90
        // after integer division.
        long finishTime = Calendar.getInstance().getTimeInMillis();
        long time = finishTime - startTime.getTimeInMillis();
        int second = (int) time / 1000;

        // The start time is sent as text from CommonUtils.formatDate, and the duration as a
        // decimal string such as 90.
        model.updateProgress(UserSession.getUserId(), chapterId, weiClassId, status, CommonUtils.formatDate(startTime.getTime()), "" + second, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(result, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> data, int total) {

            }

            @Override
            public void onError(HttpErrorItem error) {
                callback.onError(error);
            }
        });
    }
}
