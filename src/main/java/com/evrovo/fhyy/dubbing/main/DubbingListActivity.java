/*
 * Shows the 配音秀 screen, started through newIntent with no extras, with an empty layout, a back
 * button and the title 配音秀.
 */
package com.evrovo.fhyy.dubbing.main;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 配音秀
 */
public class DubbingListActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        // Takes no arguments, so nothing needs to be read from the intent.
        return new Intent(context, DubbingListActivity.class);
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
        setToolbarTitle("配音秀");
    }
}
