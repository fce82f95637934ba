/*
 * Shows the main_nav_page layout under a fixed toolbar title; newIntent builds the explicit
 * intent, with no extras, that callers start it with.
 */
package com.evrovo.fhyy.me;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("关于我们");
    }
}
