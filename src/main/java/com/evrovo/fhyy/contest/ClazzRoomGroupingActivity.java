/*
 * Shows the 活动分组 screen for one activity id, with an empty layout, a back button and the title 活动.
 */
package com.evrovo.fhyy.contest;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 活动分组 of the activity whose id it is given.
 */
public class ClazzRoomGroupingActivity extends BaseActivity {

    public static Intent getStartIntent(Context context, String activityId) {
        Intent intent = new Intent(context, ClazzRoomGroupingActivity.class);
        // The id travels in the extra "activityId", the key any reader of this intent must use.
        intent.putExtra("activityId", activityId);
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
        setToolbarTitle("活动");
    }
}
