/*
 * Shows main_nav_page under a fixed toolbar title; newIntent returns an explicit intent with no
 * extras for callers to start it.
 */
package com.evrovo.fhyy.me.vip;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 教师认证
 */
public class VipActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, VipActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("教师认证");
    }
}
