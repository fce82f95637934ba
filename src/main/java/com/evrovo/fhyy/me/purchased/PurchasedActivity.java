/*
 * Shows main_nav_page under a fixed toolbar title; newIntent returns an explicit intent with no
 * extras, so the screen needs no input to start.
 */
package com.evrovo.fhyy.me.purchased;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 已购资源
 */
public class PurchasedActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PurchasedActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("已购资源");
    }
}
