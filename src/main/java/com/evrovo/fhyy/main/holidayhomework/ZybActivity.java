/*
 * Screen that only inflates the book_nav_page layout and sets its toolbar title; newIntent builds
 * the explicit Intent that starts it, with no extras.
 */
package com.evrovo.fhyy.main.holidayhomework;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 布置寒假作业
 */
public class ZybActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ZybActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("布置寒假作业");
    }
}
