/*
 * Shows a title and a block of text in a dialog fragment. show stores both in the arguments
 * bundle, initView reads them back into the layout, and a click on the close view is the only
 * click this class handles; cancelability is left to the base class.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

/**
 * 显示一段可滚动的长文字，点关闭或外部关闭
 */
public class AlertTextDialog extends BaseDialogFragment {

    public static void show(Activity activity, String title, String text) {
        AlertTextDialog dialog = new AlertTextDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        dialog.setArguments(bundle);
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert_text;
    }

    @Override
    protected void initView(View view) {
        String title = getArguments().getString("title");
        // A null or empty title hides the title view.
        if (TextUtils.isEmpty(title)) {
            findView(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            findTextView(R.id.dialog_title).setText(title);
        }
        findTextView(R.id.dialog_text).setText(getArguments().getString("text"));
        findView(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.dialog_close) {
            closeDialog();
        }
    }
}
