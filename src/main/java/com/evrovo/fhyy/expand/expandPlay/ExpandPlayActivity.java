/*
 * Shows one ModuleThemeItem passed in by the caller. getStartIntent stores the theme as a
 * Parcelable extra. initViews reads it back under the same key, after BaseActivity has inflated
 * adv_empty_activity, and uses its name as the toolbar title. The back button is enabled.
 */
package com.evrovo.fhyy.expand.expandPlay;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.main.extracurricular.model.bean.ModuleThemeItem;

/**
 * 主题播放：所给主题
 */
public class ExpandPlayActivity extends BaseActivity {

    public static Intent getStartIntent(Context context, ModuleThemeItem themeItem) {
        Intent intent = new Intent(context, ExpandPlayActivity.class);
        intent.putExtra("themeItem", themeItem);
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
        // The key must match the one written in getStartIntent. When the extra is missing, the
        // title stays as the frame set it.
        ModuleThemeItem themeItem = getIntent().getParcelableExtra("themeItem");
        if (themeItem != null) {
            setToolbarTitle(themeItem.getName());
        }
    }
}
