/*
 * Shows main_nav_page under a fixed toolbar title and sets its result code up front in initViews,
 * so finishing without another setResult call returns 20.
 */
package com.evrovo.fhyy.me.user;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 个人信息；返回码 20 让个人中心重新读取用户
 */
public class UserInfoActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UserInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("个人信息");
        setResult(20);
    }
}
