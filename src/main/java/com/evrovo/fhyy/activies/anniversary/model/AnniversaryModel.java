/*
 * Wraps the anniversary activity's network calls. Each method builds a ResponseListener, passes it
 * with the caller's callback to createCallback, and enqueues the resulting call on the shared
 * ApiClient's API. List replies are parsed with fastjson from resultObj.obj into bean lists, and a
 * null obj gives a null list rather than an empty one. The action calls (submit, like, listen,
 * claim) report a Boolean. The paged record query is the only one here that passes true to
 * createCallback and puts its parsing in onResult, reading a "list" array and a "count" total.
 */
package com.evrovo.fhyy.activies.anniversary.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryDubbingItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.utils.CommonUtils;

import java.util.List;

public class AnniversaryModel extends BaseModel {

    /**
     * Result hooks for the queries that report to the presenter's shared callback instead of a
     * ResponseCallback. Records arrive together with their total and page count.
     */
    public interface AnniversaryCallback extends ModelCallback {

        void onRecords(List<AnniversaryRecordItem> recordItems, int total, int pageCount);

        void onLikes(List<AnniversaryLikeItem> likeItems);

        void onLuckRecords(List<LuckRecordItem> luckRecordItems);
    }

    public void fetchDubbing(final ResponseCallback<AnniversaryDubbingItem> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                List<AnniversaryDubbingItem> items = null;
                if (resultObj.obj != null) {
                    items = JSON.parseArray(resultObj.obj.toString(), AnniversaryDubbingItem.class);
                }
                // Passes the whole parsed list with total 0; choosing an item is left to the
                // caller.
                callback.onSuccessList(items, 0);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().queryDubbing().enqueue(createCallback(false, callback, listener));
    }

    public void fetchRecords(String myUserId, String dubbingId, final ResponseCallback<AnniversaryRecordItem> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                List<AnniversaryRecordItem> items = null;
                if (resultObj.obj != null) {
                    items = JSON.parseArray(resultObj.obj.toString(), AnniversaryRecordItem.class);
                }
                callback.onSuccessList(items, 0);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        // Same parsing as fetchDubbing, for one user's records on one dubbing.
        ApiClient.getInstance().getApi().queryMyDubbing(myUserId, dubbingId).enqueue(createCallback(false, callback, listener));
    }

    /**
     * pageSize is final because onResult reads it to work out the page count.
     */
    public void fetchRecordPage(String filterType, int pageIndex, final int pageSize, String dubbingId, final AnniversaryCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {

            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {
                List<AnniversaryRecordItem> items = null;
                int total = 0;
                int count = 0;
                // A null resultObj or a missing "list" key reports null items with total and page
                // count both 0.
                if (resultObj != null && resultObj.containsKey("list")) {
                    items = JSON.parseArray(resultObj.getString("list"), AnniversaryRecordItem.class);
                    total = resultObj.getIntValue("count");
                    // The page count comes from the server's total and the page size that was
                    // requested.
                    count = CommonUtils.getPageCount(total, pageSize);
                }
                callback.onRecords(items, total, count);
            }
        };
        ApiClient.getInstance().getApi().queryUserDubbing(filterType, pageIndex, pageSize, dubbingId).enqueue(createCallback(true, callback, listener));
    }

    public void fetchLikes(String userIds, final AnniversaryCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                List<AnniversaryLikeItem> items = null;
                if (resultObj.obj != null) {
                    items = JSON.parseArray(resultObj.obj.toString(), AnniversaryLikeItem.class);
                }
                // The list is passed on as parsed and may be null.
                callback.onLikes(items);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        // userIds holds the user ids to look up, joined with commas.
        ApiClient.getInstance().getApi().queryMyLike(userIds).enqueue(createCallback(false, callback, listener));
    }

    public void fetchLuckRecords(String actId, String myUserId, String luckType, String startTime, String endTime, final AnniversaryCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                List<LuckRecordItem> items = null;
                if (resultObj.obj != null) {
                    items = JSON.parseArray(resultObj.obj.toString(), LuckRecordItem.class);
                }
                // Also passed on as parsed, so it may be null.
                callback.onLuckRecords(items);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().queryMyLuckRecord(actId, myUserId, luckType, startTime, endTime).enqueue(createCallback(false, callback, listener));
    }

    public void submitRecord(String mp3Url, String dubbingId, String score, String myUserId, final ResponseCallback<Boolean> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                // The reply body is not read; any success is reported as true.
                callback.onSuccess(true);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().submitDubbing(mp3Url, dubbingId, score, myUserId).enqueue(createCallback(false, callback, listener));
    }

    public void likeRecord(String myUserId, String recordUserId, final ResponseCallback<Boolean> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                callback.onSuccess(true);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().likeDubbing(myUserId, recordUserId).enqueue(createCallback(false, callback, listener));
    }

    public void addListen(String myUserId, String recordUserId, final ResponseCallback<Boolean> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                callback.onSuccess(true);
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().listenDubbing(myUserId, recordUserId).enqueue(createCallback(false, callback, listener));
    }

    public void claimPrize(String myUserId, String dubbingId, final ResponseCallback<Boolean> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel resultObj) {
                // A reply with a body and msg "-1" is reported as false and every other success as
                // true, so the caller can tell that reply apart.
                if (resultObj.obj != null && "-1".equals(resultObj.msg)) {
                    callback.onSuccess(false);
                } else {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onResult(JSONObject resultObj, JSONObject fullObj) {

            }
        };
        ApiClient.getInstance().getApi().drawZnqLuck(myUserId, dubbingId).enqueue(createCallback(false, callback, listener));
    }
}
