/*
 * Shows the 提交作品 screen for one grade, opened with the user's own entry and the submit flag, with
 * an empty layout and a back button.
 */
package com.evrovo.fhyy.contest.writingcontest;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.contest.module.bean.WritingContestUserItem;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 提交参赛作品 for a grade (the user's entry, if any, and whether a photo may be submitted).
 */
public class WritingContestPhotoSubmitActivity extends BaseActivity {

    public static Intent newIntent(Context context, String gradeId, WritingContestUserItem userItem, boolean submitEnabled) {
        Intent intent = new Intent(context, WritingContestPhotoSubmitActivity.class);
        intent.putExtra("gradeId", gradeId);
        // userItem goes in as a Parcelable through writeToParcel and can be null when the user has
        // no entry.
        intent.putExtra("userItem", userItem);
        // The boolean from the list response tells this screen whether a photo may be submitted.
        intent.putExtra("submitEnabled", submitEnabled);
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
        setToolbarTitle("提交作品");
    }
}
