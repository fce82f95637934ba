/*
 * Screen that inflates the book_nav_page layout and sets its toolbar title; newIntent builds the
 * explicit Intent that opens it, with no extras.
 */
package com.evrovo.fhyy.main.holidayhomework.zzy;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 寒假作业
 */
public class ZzyActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ZzyActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("寒假作业");
    }
}
