/*
 * Notice dialog with a title, text, picture and close control. show stores the three values in the
 * arguments, initView fills the layout from them with fallbacks, and onClick closes the dialog
 * when dialog_close is tapped.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

public class ImageDialog extends BaseDialogFragment {

    public static void show(Activity activity, String title, String text, int imgResId) {
        ImageDialog imageDialog = new ImageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("text",text);
        bundle.putInt("imgResId",imgResId);

        imageDialog.setArguments(bundle);
        imageDialog.showDialog(activity,imageDialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.image_dialog;
    }

    @Override
    protected void initView(View view) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.colorTranslucent);

        Bundle bundle = getArguments();
        // "提示" is used for the title, and "" for the text, when the key is missing or holds null.
        findTextView(R.id.dialog_title).setText(bundle.getString("title","提示"));
        findTextView(R.id.dialog_text).setText(bundle.getString("text",""));
        // show always stores imgResId, so icon_no_network is used only when the bundle lacks that
        // key.
        findImageView(R.id.dialog_image).setImageResource(bundle.getInt("imgResId", R.drawable.icon_no_network));
        findView(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    protected void onDialogDestroy() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                closeDialog();
                break;
        }
    }
}
