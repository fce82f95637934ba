/*
 * A screen with a fixed toolbar title that inflates main_nav_page and reads nothing from its
 * intent. No back button is shown, since showBackButton keeps BaseActivity's default of false.
 */
package com.evrovo.fhyy.expand.manager;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 我的收藏
 */
public class ExpandCollectActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ExpandCollectActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("我的收藏");
    }
}
