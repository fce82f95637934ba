/*
 * Daily sign-in screen built the same way as MallActivity: newIntent puts the point info under the
 * key signPointInfo, a null info included, and initViews sets the title on the main_nav_page
 * layout.
 */
package com.evrovo.fhyy.point;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.point.model.SignPointInfo;

/**
 * 每日签到，带入当前积分信息（可为 null）
 */
public class SignActivity extends BaseActivity {

    public static Intent newIntent(Context context, SignPointInfo signPointInfo) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("signPointInfo", signPointInfo);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("每日签到");
    }
}
