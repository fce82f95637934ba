/*
 * Shows a screen inflated from book_nav_page under a fixed toolbar title; newIntent gives callers
 * an explicit intent with no extras to start it.
 */
package com.evrovo.fhyy.me.clazz;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 班级管理
 */
public class ClazzManagementActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ClazzManagementActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("班级管理");
    }
}
