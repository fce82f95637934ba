/*
 * Turns micro-class service responses into values for a ResponseCallback. Reads that come through
 * onResult (series list, chapters, learn count) look for keys in the result object. Paged lists
 * pass the parsed items and the "total" value to onSuccessList. The other calls read
 * BaseCallModel.obj in onSuccess, or ignore it. The write calls (favorites, view count, progress
 * update) report only true from onSuccess, so the caller learns nothing from the body. No state is
 * kept between calls, so the methods can be used in any order.
 */
package com.evrovo.fhyy.microclass.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.ResponseCallback;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.microclass.model.bean.MicroClassExerciseItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassProgressItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;

import java.util.List;

/**
 * Micro-class requests. Each method builds a listener and enqueues one service call. Calls that
 * pass true to createCallback fill onResult, and calls that pass false fill onSuccess.
 */
public class MicroClassModel extends BaseModel{

    /**
     * 获取 精品课列表
     */
    public void loadSeriesList(String seriesId, int pageIndex, final int pageSize, final ResponseCallback<MicroClassSeriesListItem> callback) {
        // With no object or no "list" key, onSuccessList gets a null list and a total of 0 rather
        // than an error. For {"total":25,"list":[three items]} it gets the three parsed items and
        // 25, so total may be larger than the size of the list it arrives with.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {
                int total = 0;
                List<MicroClassSeriesListItem> seriesListItems = null;
                if (object != null && object.containsKey("list")) {
                    // getIntValue gives 0 when "total" is missing, so a list with no total still
                    // arrives with total 0.
                    total = object.getIntValue("total");
                    seriesListItems = JSON.parseArray(object.getString("list"), MicroClassSeriesListItem.class);
                }
                callback.onSuccessList(seriesListItems, total);
            }

            @Override
            public void onSuccess(BaseCallModel model) {

            }
        };
        // queryWeiClassList takes the page size before the page index, the reverse of this method's
        // arguments.
        ApiClient.getInstance().getMicroClassService().queryWeiClassList(seriesId, pageSize, pageIndex)
                .enqueue(createCallback(true, callback, listener));
    }

    /**
     * 查询课时
     */

    public void loadChapterList(String weiClassId, String userId, int pageSize, final int pageIndex, final ResponseCallback<MicroClassSeriesListItem> callback) {
        // Parses the same shape as loadSeriesList, and into MicroClassSeriesListItem as well, so
        // chapter rows and series rows share one bean type and one callback type.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {
                int total = 0;
                List<MicroClassSeriesListItem> seriesListItems = null;
                if (object != null && object.containsKey("list")) {
                    total = object.getIntValue("total");
                    seriesListItems = JSON.parseArray(object.getString("list"), MicroClassSeriesListItem.class);
                }
                callback.onSuccessList(seriesListItems, total);
            }

            @Override
            public void onSuccess(BaseCallModel model) {

            }
        };
        // The page size comes before the page index, as queryWeiClassList takes them.
        ApiClient.getInstance().getMicroClassService().queryClassChapters(weiClassId, userId, pageSize, pageIndex)
                .enqueue(createCallback(true, callback, listener));
    }

    /**
     * 添加收藏
     */
    public void addFavoriteMicroClass(String puserId, String weiclassId, final ResponseCallback<Boolean> callback) {
        // The response body is ignored; reaching onSuccess is reported as success with true.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel model) {
                callback.onSuccess(true);
            }
        };
        ApiClient.getInstance().getMicroClassService().collectWeiClass(puserId, weiclassId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 取消收藏
     */
    public void removeFavoriteMicroClass(String puserId, String weiclassId, final ResponseCallback<Boolean> callback) {
        // Mirrors addFavoriteMicroClass: only onSuccess acts, and it reports true without reading
        // the body.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel model) {
                callback.onSuccess(true);
            }
        };
        ApiClient.getInstance().getMicroClassService().cancelCollectWeiClass(puserId, weiclassId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 查询收藏的课程
     */
    public void loadCollectedClasses(String userId, String weiClassId, final ResponseCallback<List<MyMicroClassListItem>> callback) {
        // Reads the list straight from BaseCallModel.obj instead of a "list" key, and hands the
        // whole List to onSuccess, so no total is delivered.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel bm) {
                List<MyMicroClassListItem> myMicroClassLists = null;
                // A null obj gives the callback null, not an empty list.
                if (bm.obj != null) {
                    myMicroClassLists = JSON.parseArray(bm.obj.toString(), MyMicroClassListItem.class);
                }
                callback.onSuccess(myMicroClassLists);
            }
        };
        ApiClient.getInstance().getMicroClassService().queryCollectedWeiClasses(userId, weiClassId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 添加学习次数
     */
    public void addViewNum(String puserId, String weiClassId, String chapterId,  final ResponseCallback<Boolean> callback) {
        // The chapter id is passed through unchanged. Success is reported as true without
        // reading the body.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel model) {
                callback.onSuccess(true);
            }
        };
        ApiClient.getInstance().getMicroClassService().addViewNum(puserId, weiClassId, chapterId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 获取练习
     */
    public void loadExercise(String weiClassId, final ResponseCallback<MicroClassExerciseItem> callback) {
        // Parses obj as a single MicroClassExerciseItem, any of whose five lists may be absent; a
        // null obj gives the callback null.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel bm) {
                MicroClassExerciseItem exerciseItem = null;
                if (bm.obj != null) {
                    exerciseItem = JSON.parseObject(bm.obj.toString(), MicroClassExerciseItem.class);
                }
                callback.onSuccess(exerciseItem);
            }
        };
        ApiClient.getInstance().getMicroClassService().queryExerciseByChapterId(weiClassId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 获取当前系列课累计学习人数
     */
    public void loadLearnCount(String uid, String weiClassId, final ResponseCallback<Integer> callback) {
        // Reads one integer from the "count" key of the result object; with no object the callback
        // gets 0.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {
                int count = 0;
                if (object != null) {
                    count = object.getInteger("count");
                }
                callback.onSuccess(count);
            }

            @Override
            public void onSuccess(BaseCallModel model) {

            }
        };
        ApiClient.getInstance().getMicroClassService().getMyBuyCount(uid, weiClassId)
                .enqueue(createCallback(true, callback, listener));
    }

    /**
     * 获取微课学习进度
     */
    public void loadProgress(String weiClassId, String userId, final ResponseCallback<MicroClassProgressItem> callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel model) {
                // The progress comes back as a list, delivered through onSuccessList with the
                // total fixed at 0. A null obj gives a null list.
                List<MicroClassProgressItem> microClassProgressItems = null;
                if (model.obj != null) {
                    microClassProgressItems = JSON.parseArray(model.obj.toString(), MicroClassProgressItem.class);
                }
                callback.onSuccessList(microClassProgressItems, 0);
            }
        };
        ApiClient.getInstance().getMicroClassService().queryClassProgress(weiClassId, userId)
                .enqueue(createCallback(false, callback, listener));
    }

    /**
     * 更新学习进度
     */
    public void updateProgress(String uid, String chapterId, String weiClassId, String status, String startDate, String times, final ResponseCallback<Boolean> callback) {
        // The status, start date and study time are sent in one request. The body is ignored
        // and true is reported.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel model) {
                callback.onSuccess(true);
            }
        };
        // The arguments go to the service in the same order this method takes them, all as
        // strings, including times.
        ApiClient.getInstance().getMicroClassService().updateWeiClassProgress(uid, chapterId, weiClassId, status, startDate, times)
                .enqueue(createCallback(false, callback, listener));
    }

}
