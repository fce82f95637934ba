/*
 * Shows the main_nav_page layout under a fixed toolbar title and, unlike the other screens here,
 * has no newIntent factory.
 */
package com.evrovo.fhyy.me.feedback;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 意见反馈列表
 */
public class FeedbackListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("意见反馈");
    }
}
