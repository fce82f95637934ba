/*
 * Shows one SubjectItem passed in by the caller. getStartIntent stores the item as a Parcelable
 * extra. initViews reads it back under the same key, after BaseActivity has inflated
 * adv_empty_activity, and uses its name as the toolbar title. The back button is enabled.
 */
package com.evrovo.fhyy.expand;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.main.extracurricular.model.bean.SubjectItem;

/**
 * 科目视频列表：所给科目
 */
public class VideoListActivity extends BaseActivity {

    public static Intent getStartIntent(Context context, SubjectItem subjectItem) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("subjectItem", subjectItem);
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
        // title is left unchanged.
        SubjectItem subjectItem = getIntent().getParcelableExtra("subjectItem");
        if (subjectItem != null) {
            setToolbarTitle(subjectItem.getName());
        }
    }
}
