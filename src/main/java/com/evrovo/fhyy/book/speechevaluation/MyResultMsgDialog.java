/*
 * Dialog showing the detail text of a speech evaluation. show() puts the message into the
 * arguments under "msg"; initView reads it back, sets a fixed title and sends close-button clicks
 * to onClick, which closes the dialog.
 */
package com.evrovo.fhyy.book.speechevaluation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

/**
 * 评测结果详情
 */
public class MyResultMsgDialog extends BaseDialogFragment {

    public static void show(Activity activity, String msg) {
        MyResultMsgDialog dialog = new MyResultMsgDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        // Passed as arguments rather than a field, so the text is still there if the system
        // recreates the fragment.
        dialog.setArguments(bundle);
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert_text;
    }

    @Override
    protected void initView(View view) {
        findTextView(R.id.dialog_title).setText("评测详情");
        findTextView(R.id.dialog_text).setText(getArguments().getString("msg"));
        // The dialog itself is the listener, so clicks arrive in onClick below.
        findView(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_close) {
            closeDialog();
        }
    }
}
