/*
 * Loads a grade's contestants for WritingContestUserView and sends likes and shares to the server.
 * getUserList starts again from page 1 and also reads the user's own entry, rank and submit flag
 * from the response attributes; getMoreUserList then asks for the page after pageIndex and
 * advances it only when that page brought entries. Each request reports back to the view; list and
 * share failures hide the loading indicator and show a toast, while a failed like also asks the
 * view to undo it.
 */
package com.evrovo.fhyy.contest.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrovo.fhyy.contest.module.bean.WritingContestUserItem;
import com.evrovo.fhyy.contest.view.WritingContestUserView;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 书写比赛参赛用户：a grade's contestants 20 to a page (the user's own entry, rank and whether a
 * photo may be submitted come with the first page), likes and shares.
 */
public class WritingContestUserPresenter extends BasePresenter<BaseModel, WritingContestUserView> {

    private static final int PAGE_SIZE = 20;

    /**
     * Sent with every list request and as the liker in doLike.
     */
    private String currentUserId;

    /**
     * The last page loaded; getUserList resets it to 1 and getMoreUserList moves it on.
     */
    private int pageIndex = 1;

    public WritingContestUserPresenter(WritingContestUserView view, String currentUserId) {
        attach(new BaseModel(), view);
        this.currentUserId = currentUserId;
    }

    public void getUserList(String gradeId, String keyword) {
        // Reset before the call, so a new grade or keyword always begins at page one.
        pageIndex = 1;
        ApiClient.getInstance().getApi().getActivityUsers(currentUserId, gradeId, keyword, PAGE_SIZE, pageIndex)
                .enqueue(model.createCallback(false, new ErrorCallback(), new BaseModel.ResponseListener() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        WritingContestUserItem userItem = null;
                        int userRank = 0;
                        boolean submitEnabled = false;
                        // Without attributes the view gets no own entry, rank 0 and submitting
                        // off; missing keys inside attributes give the same defaults.
                        if (callModel.attributes != null) {
                            JSONObject attributes = JSON.parseObject(callModel.attributes.toString());
                            userItem = attributes.getObject("userItem", WritingContestUserItem.class);
                            userRank = attributes.getIntValue("userRank");
                            submitEnabled = attributes.getBooleanValue("submitEnabled");
                        }
                        view.onUserListLoaded(userItem, userRank, parseList(callModel), submitEnabled);
                    }

                    @Override
                    public void onResult(JSONObject data, JSONObject attributes) {

                    }
                }));
    }

    public void getMoreUserList(String gradeId, String keyword) {
        // Asks for pageIndex + 1 without changing pageIndex first, so a failed or empty response
        // leaves it as it was.
        ApiClient.getInstance().getApi().getActivityUsers(currentUserId, gradeId, keyword, PAGE_SIZE, pageIndex + 1)
                .enqueue(model.createCallback(false, new ErrorCallback(), new BaseModel.ResponseListener() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        List<WritingContestUserItem> list = parseList(callModel);
                        // Only a non-empty page advances the count: after page 1, a page 2 with 20
                        // entries sets pageIndex to 2 and the next call asks for 3, while an empty
                        // page 2 leaves it at 1.
                        if (list.size() > 0) {
                            pageIndex++;
                        }
                        view.onMoreLoaded(list);
                    }

                    @Override
                    public void onResult(JSONObject data, JSONObject attributes) {

                    }
                }));
    }

    /**
     * 点赞：the row's like is already shown; a failure takes it back.
     */
    public void doLike(final int position, final String entryUserId, String gradeId) {
        // Uses its own error callback rather than ErrorCallback: it shows the message and calls
        // onLikeFailed with the row and owner, and does not hide a loading indicator.
        ApiClient.getInstance().getApi().addActivityLike(currentUserId, entryUserId, gradeId)
                .enqueue(model.createCallback(false, new BaseModel.ModelCallback() {
                    @Override
                    public void onMessage(String msg) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showToast(msg);
                        view.onLikeFailed(position, entryUserId);
                    }

                    @Override
                    public void onHttpError(HttpErrorItem error) {
                        view.showToast(error.getMsg());
                        view.onLikeFailed(position, entryUserId);
                    }
                }, new BaseModel.ResponseListener() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        view.onLikeSuccess(position);
                    }

                    @Override
                    public void onResult(JSONObject data, JSONObject attributes) {

                    }
                }));
    }

    public void addShareTimes(String userId, String gradeId) {
        ApiClient.getInstance().getApi().addActivityShare(userId, gradeId, userId)
                .enqueue(model.createCallback(false, new ErrorCallback(), new BaseModel.ResponseListener() {
                    @Override
                    public void onSuccess(BaseCallModel callModel) {
                        view.onShareTimesAdded();
                    }

                    @Override
                    public void onResult(JSONObject data, JSONObject attributes) {

                    }
                }));
    }

    /**
     * Never returns null: a missing obj or a null parse result gives an empty list, so callers can
     * read size at once.
     */
    private List<WritingContestUserItem> parseList(BaseCallModel callModel) {
        List<WritingContestUserItem> list = null;
        if (callModel.obj != null) {
            list = JSON.parseArray(callModel.obj.toString(), WritingContestUserItem.class);
        }
        return list != null ? list : new ArrayList<WritingContestUserItem>();
    }

    /**
     * Shared failure handling for the list and share calls; messages arriving through onMessage
     * are ignored.
     */
    private class ErrorCallback implements BaseModel.ModelCallback {
        @Override
        public void onMessage(String msg) {

        }

        @Override
        public void onFailure(String msg) {
            view.hideLoading();
            view.showToast(msg);
        }

        @Override
        public void onHttpError(HttpErrorItem error) {
            view.hideLoading();
            view.showToast(error.getMsg());
        }
    }
}
