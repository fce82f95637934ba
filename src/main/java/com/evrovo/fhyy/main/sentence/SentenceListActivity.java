/*
 * Screen for the daily sentence list that inflates adv_empty_activity, shows the back button and
 * sets its toolbar title; newIntent builds the Intent that opens it.
 */
package com.evrovo.fhyy.main.sentence;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 每日一句列表
 */
public class SentenceListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SentenceListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adv_empty_activity;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("每日一句");
    }
}
