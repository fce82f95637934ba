/*
 * Screen that inflates the main_nav_page layout and sets its toolbar title; newIntent builds the
 * explicit Intent that opens it, with no extras.
 */
package com.evrovo.fhyy.mall;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 书城图书列表
 */
public class MallBookListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MallBookListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("一学书城");
    }
}
