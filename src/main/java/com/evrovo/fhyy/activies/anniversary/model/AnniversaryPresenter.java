/*
 * Sits between the anniversary screen and AnniversaryModel. Single loads and actions each get
 * their own ResponseCallback, which hides the loading indicator and forwards to the caller's
 * DataCallback. Record pages, likes and luck records share modelCallback, which reports straight
 * to the view. Record paging keeps pageIndex, pageCount and total here, so refresh has to run
 * before loadMore: pageCount starts at 1 and only a first-page reply changes it. Calls that need
 * the current user take its id from UserSession.
 */
package com.evrovo.fhyy.activies.anniversary.model;

import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryDubbingItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryPresenter extends BasePresenter<AnniversaryModel, AnniversaryView> {

    /**
     * Sent with every page request, and used by the model to derive the page count.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private int total = 0;
    /**
     * Starts at 1, so a loadMore before any first page has loaded reports that there are no more
     * pages.
     */
    private int pageCount = 1;
    // True while a record page request is under way.
    private boolean pageLoading;

    /**
     * Shared by record pages, likes and luck records, so its failure hooks also run for the last
     * two.
     */
    private AnniversaryModel.AnniversaryCallback modelCallback = new AnniversaryModel.AnniversaryCallback() {
        @Override
        public void onRecords(List<AnniversaryRecordItem> recordItems, int count, int pages) {
            pageLoading = false;
            view.hideLoading();
            // Only a first-page reply sets total and pageCount; later pages reuse them until the
            // next refresh.
            if (pageIndex == 1) {
                total = count;
                pageCount = pages;
            }
            if (recordItems == null) {
                recordItems = new ArrayList<>();
            }
            // A null list is replaced with an empty one, so showRecords always gets a list.
            view.showRecords(recordItems, pageIndex, pageCount, total);
        }

        @Override
        public void onLikes(List<AnniversaryLikeItem> likeItems) {
            view.hideLoading();
            if (likeItems == null) {
                likeItems = new ArrayList<>();
            }
            view.showLikes(likeItems);
        }

        @Override
        public void onLuckRecords(List<LuckRecordItem> luckRecordItems) {
            view.hideLoading();
            // Passed on as received, so the view may get null here.
            view.showLuckRecords(luckRecordItems);
        }

        @Override
        public void onMessage(String api) {

        }

        // Only rolls the page back; unlike onHttpError, it neither hides loading nor shows an
        // error.
        @Override
        public void onFailure(String api) {
            pageFailed();
        }

        @Override
        public void onHttpError(HttpErrorItem httpErrorItem) {
            pageFailed();
            view.hideLoading();
            view.showError(httpErrorItem);
        }
    };

    public AnniversaryPresenter(AnniversaryView view) {
        attach(new AnniversaryModel(), view);
    }

    public void loadDubbing(final DataCallback<AnniversaryDubbingItem> callback) {
        model.fetchDubbing(new ResponseCallback<AnniversaryDubbingItem>() {
            @Override
            public void onSuccess(AnniversaryDubbingItem anniversaryDubbingItem) {

            }

            @Override
            public void onSuccessList(List<AnniversaryDubbingItem> items, int total) {
                view.hideLoading();
                // Only the first item is used, and null is delivered when there is none, without
                // an error.
                if (items == null || items.size() == 0) {
                    callback.onSuccess(null, null, 0);
                } else {
                    callback.onSuccess(items.get(0), null, 0);
                }
            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                callback.onError(httpErrorItem);
            }
        });
    }

    public void loadRecord(String dubbingId, final DataCallback<AnniversaryRecordItem> callback) {
        // The current session user is sent as myUserId, and the argument as the dubbing id.
        model.fetchRecords(UserSession.getUserId(), dubbingId, new ResponseCallback<AnniversaryRecordItem>() {
            @Override
            public void onSuccess(AnniversaryRecordItem anniversaryRecordItem) {

            }

            @Override
            public void onSuccessList(List<AnniversaryRecordItem> items, int total) {
                view.hideLoading();
                if (items == null || items.size() == 0) {
                    callback.onSuccess(null, null, 0);
                } else {
                    callback.onSuccess(items.get(0), null, 0);
                }
            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                callback.onError(httpErrorItem);
            }
        });
    }

    public void refresh(String dubbingId) {
        // Only the index is reset here; total and pageCount are replaced when the first-page reply
        // arrives.
        pageIndex = 1;
        requestPage(dubbingId);
    }

    public void loadMore(String dubbingId) {
        // Example: with pageCount 3 after a refresh, two calls request pages 2 and 3. A third call
        // sends an empty list with page index 3 and total 0.
        if (pageIndex < pageCount) {
            pageIndex++;
            requestPage(dubbingId);
        } else {
            view.showRecords(new ArrayList<AnniversaryRecordItem>(), pageIndex, pageCount, 0);
        }
    }

    public void loadLikes(String userIds) {
        model.fetchLikes(userIds, modelCallback);
    }

    // A failed load-more steps back, so the next load-more asks for the failed page again.
    private void pageFailed() {
        // Example: loadMore moved pageIndex from 1 to 2 and the request failed, so the index goes
        // back to 1 and the next loadMore asks for page 2 again. A failed refresh stays at 1.
        if (pageLoading && pageIndex > 1) {
            pageIndex--;
        }
        pageLoading = false;
    }

    private void requestPage(final String dubbingId) {
        pageLoading = true;
        // The filter type is always sent as "1".
        model.fetchRecordPage("1", pageIndex, pageSize, dubbingId, modelCallback);
    }

    public void loadLuckRecords(String actId, String luckType, String startTime, String endTime) {
        model.fetchLuckRecords(actId, UserSession.getUserId(), luckType, startTime, endTime, modelCallback);
    }

    public void submitRecord(String mp3Url, String dubbingId, String score, final DataCallback<Boolean> callback) {
        view.showLoading();
        model.submitRecord(mp3Url, dubbingId, score, UserSession.getUserId(), new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                view.hideLoading();
                callback.onSuccess(item, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> items, int total) {

            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                callback.onError(httpErrorItem);
            }
        });
    }

    public void likeRecord(String recordUserId, final DataCallback<Boolean> callback) {
        view.showLoading();
        model.likeRecord(UserSession.getUserId(), recordUserId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                view.hideLoading();
                callback.onSuccess(item, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> items, int total) {

            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                callback.onError(httpErrorItem);
            }
        });
    }

    public void addListen(String recordUserId, final DataCallback<Boolean> callback) {
        // No loading indicator is shown before this request, though both replies hide it.
        model.addListen(UserSession.getUserId(), recordUserId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                view.hideLoading();
                callback.onSuccess(item, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> items, int total) {

            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                callback.onError(httpErrorItem);
            }
        });
    }

    public void claimPrize(String dubbingId, final DataCallback<Boolean> callback) {
        view.showLoading();
        model.claimPrize(UserSession.getUserId(), dubbingId, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {
                view.hideLoading();
                callback.onSuccess(item, null, 0);
            }

            @Override
            public void onSuccessList(List<Boolean> items, int total) {

            }

            @Override
            public void onError(HttpErrorItem httpErrorItem) {
                view.hideLoading();
                // An error whose msg is "-1" is reported as onSuccess(false). This matches the
                // model's handling of a successful reply with msg "-1", so the caller sees one
                // outcome for both.
                if ("-1".equals(httpErrorItem.getMsg())) {
                    callback.onSuccess(false, null, 0);
                } else {
                    callback.onError(httpErrorItem);
                }
            }
        });
    }
}
