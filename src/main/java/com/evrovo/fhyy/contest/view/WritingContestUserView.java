/*
 * Callbacks that WritingContestUserPresenter uses to hand list pages, like results and share
 * results back to the screen.
 */
package com.evrovo.fhyy.contest.view;

import com.evrovo.fhyy.contest.module.bean.WritingContestUserItem;
import com.evrovo.fhyy.framework.base.BaseView;

import java.util.List;

/**
 * 书写比赛参赛用户列表
 */
public interface WritingContestUserView extends BaseView {

    void onUserListLoaded(WritingContestUserItem userItem, int userRank, List<WritingContestUserItem> list, boolean submitEnabled);

    void onMoreLoaded(List<WritingContestUserItem> list);

    void onLikeSuccess(int position);

    /**
     * Gets the row and the entry owner's id so the like shown there can be undone.
     */
    void onLikeFailed(int position, String entryUserId);

    void onShareTimesAdded();
}
