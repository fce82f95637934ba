/*
 * Loads the user's own micro classes a page at a time, then fills in each item's learn count from
 * a second request. loadMyMicroClassList delivers a page through onLoadedPage. fillLearnCounts
 * takes a list of items and an array of class ids, updates those same item objects in place, and
 * returns them through onLoaded. Both results reach a MyMicroClassCallback, so a caller that uses
 * one callback for both steps tells them apart by which method fires.
 */
package com.evrovo.fhyy.microclass.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassStudyCountItem;

import java.util.ArrayList;
import java.util.List;

public class MyMicroClassModel extends BaseModel {

    /**
     * One result method for each request: onLoadedPage carries the page totals, and onLoaded
     * carries the list after the learn counts are merged in.
     */
    public interface MyMicroClassCallback extends ModelCallback {
        void onLoadedPage(List<MyMicroClassListItem> items, int total, int totalPages);

        void onLoaded(List<MyMicroClassListItem> items);
    }

    /**
     * 我的微课
     */
    public void loadMyMicroClassList(String userId, int pageIndex, int pageSize, final MyMicroClassCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {
                int total = 0;
                int totalPage = 0;
                List<MyMicroClassListItem> items = null;
                if (object != null && object.containsKey("list")) {
                    // This response names the item count "count" and the page count "totalPage",
                    // and both default to 0 when absent. With no object or no "list" key,
                    // onLoadedPage gets null items and zeros.
                    total = object.getIntValue("count");
                    totalPage = object.getIntValue("totalPage");
                    items = JSON.parseArray(object.getString("list"), MyMicroClassListItem.class);
                }
                callback.onLoadedPage(items, total, totalPage);
            }

            @Override
            public void onSuccess(BaseCallModel bm) {
            }
        };
        // The page size is passed before the page index, the reverse of this method's parameters.
        ApiClient.getInstance().getMicroClassService().queryMyWeiClasses(userId, pageSize, pageIndex)
                .enqueue(createCallback(true, callback, listener));
    }

    /**
     * 我的学习微课数统计
     */
    public void fillLearnCounts(final List<MyMicroClassListItem> items, final String[] weiClassIds, String userId,
                                final MyMicroClassCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onResult(JSONObject object, JSONObject rawData) {

            }

            @Override
            public void onSuccess(BaseCallModel bm) {
                // Starting from an empty list means a null obj skips the merge, and onLoaded still
                // receives the items unchanged.
                List<MyMicroClassStudyCountItem> countItems = new ArrayList<>();
                if (bm.obj != null) {
                    countItems = JSON.parseArray(bm.obj.toString(), MyMicroClassStudyCountItem.class);
                }
                // Each count is checked against every item by class id, so duplicate items all get
                // the count, and when counts repeat an id the last one wins. For items with ids a
                // and b and counts [{a,5}], item a gets 5 and b keeps its previous learnCount.
                for (MyMicroClassStudyCountItem item : countItems) {
                    for (MyMicroClassListItem item2 : items) {
                        if (item2.getWeiclassId().equals(item.getWeiClassId())) {
                            item2.setLearnCount(item.getLearnCount());
                        }
                    }
                }
                // The list returned is the one the caller passed, changed in place.
                callback.onLoaded(items);
            }
        };
        ApiClient.getInstance().getMicroClassService().countWeiClassProgress(weiClassIds, userId)
                .enqueue(createCallback(false, callback, listener));
    }


}
