/*
 * A screen with a fixed toolbar title that inflates main_nav_page and takes no extras. No back
 * button is shown, since showBackButton keeps BaseActivity's default of false.
 */
package com.evrovo.fhyy.expand.manager;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 浏览记录
 */
public class ExpandHistoryActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ExpandHistoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("浏览记录");
    }
}
