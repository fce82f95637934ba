/*
 * Mistake book screen, opened through newIntent with no extras; it only sets its title over the
 * book_nav_page layout.
 */
package com.evrovo.fhyy.book.mistakes;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 错题本
 */
public class MistakesListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, MistakesListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_nav_page;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("错题本");
    }
}
