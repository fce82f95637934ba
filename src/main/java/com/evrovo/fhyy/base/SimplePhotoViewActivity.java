/*
 * Full-screen activity that loads one image URL with Glide, falling back to the default_error
 * drawable when loading fails. The URL travels in the "imageUrl" extra that newIntent sets.
 */
package com.evrovo.fhyy.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;

/**
 * Shows the photo at the URL it is given, full screen; a tap closes it.
 */
public class SimplePhotoViewActivity extends BaseActivity {

    public static Intent newIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, SimplePhotoViewActivity.class);
        // Key read back in initViews; both places must use the same "imageUrl" string.
        intent.putExtra("imageUrl", imageUrl);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_photo_view;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initViews() {
        Glide.with(this).load(getIntent().getStringExtra("imageUrl"))
                .error(R.drawable.default_error).into(findImageView(R.id.photo_view_iv));
        // The image is the only click target, and onClick finishes on any click.
        findView(R.id.photo_view_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
