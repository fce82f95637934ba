/*
 * Homework history screen, opened through newIntent with no extras; it only sets its title over
 * the book_nav_page layout.
 */
package com.evrovo.fhyy.book.homework;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 作业历史
 */
public class ClazzListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ClazzListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("作业历史");
    }
}
