/*
 * Shows the 评论 screen for one contestant's work, opened with a grade id and the entry owner's user
 * id, with an empty layout, a back button and the title 评论.
 */
package com.evrovo.fhyy.contest.writingcontest;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 评论 on a contestant's work (grade and the entry's owner).
 */
public class WritingContestReplyActivity extends BaseActivity {

    public static Intent newIntent(Context context, String gradeId, String userId) {
        Intent intent = new Intent(context, WritingContestReplyActivity.class);
        intent.putExtra("gradeId", gradeId);
        // Read back under the keys "gradeId" and "userId".
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adv_empty_activity;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("评论");
    }
}
