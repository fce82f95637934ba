/*
 * Screen with a back button whose toolbar title is the "name" extra. newIntent also puts videoPath
 * and bgkImg into the intent, while initViews reads only the name.
 */
package com.evrovo.fhyy.base;

import android.content.Context;
import android.content.Intent;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * 视频播放：所给视频（名称、路径、封面图）
 */
public class VideoPlayActivity extends BaseActivity {

    public static Intent newIntent(Context context, String name, String videoPath, String bgkImg) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("bgkImg", bgkImg);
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
        // A missing name extra gives a null title.
        setToolbarTitle(getIntent().getStringExtra("name"));
    }
}
