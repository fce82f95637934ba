/*
 * Shows one ExpandItem passed in by the caller. newIntent stores the item as a Parcelable extra.
 * initViews reads it back under the same key, after BaseActivity has inflated adv_empty_activity,
 * and uses its name as the toolbar title. The back button is enabled.
 */
package com.evrovo.fhyy.expand;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.main.expand.model.ExpandItem;

/**
 * 拓展模块目录：所给模块
 */
public class ExpandDirectoryActivity extends BaseActivity {

    public static Intent newIntent(Context context, ExpandItem expandItem) {
        Intent intent = new Intent(context, ExpandDirectoryActivity.class);
        intent.putExtra("expandItem", expandItem);
        return intent;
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
        // The key must match the one written in newIntent. When the extra is missing, the title is
        // left as the frame set it.
        ExpandItem expandItem = getIntent().getParcelableExtra("expandItem");
        if (expandItem != null) {
            setToolbarTitle(expandItem.getName());
        }
    }
}
