/*
 * Shows a one-button message dialog as a fragment. show stores the title and message in the
 * arguments bundle but keeps the listener only in a field. initView reads the bundle back to fill
 * the layout, and when the sure button is clicked the listener decides whether the dialog closes.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

/**
 * 一个按钮的提示对话框；监听返回 true 时关闭
 */
public class AlertDialog extends BaseDialogFragment {

    public interface AlertDialogListener {
        boolean onConfirm();
    }

    /**
     * Null when the three-argument show is used. A null listener makes the dialog cancelable and
     * lets the button close it unconditionally.
     */
    AlertDialogListener listener;

    public static void show(Activity activity, String title, String msg) {
        show(activity, title, msg, null);
    }

    public static void show(Activity activity, String title, String msg, AlertDialogListener listener) {
        AlertDialog dialog = new AlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alert;
    }

    @Override
    public boolean isCancelable() {
        return listener == null;
    }

    @Override
    protected void initView(View view) {
        String title = getArguments().getString("title");
        // A null or empty title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            findView(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            findTextView(R.id.dialog_title).setText(title);
        }
        findTextView(R.id.dialog_message).setText(getArguments().getString("msg"));
        findButton(R.id.dialog_sure_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure_btn) {
            // Returning false from onConfirm keeps the dialog open, for example to check something
            // before closing.
            if (listener == null || listener.onConfirm()) {
                closeDialog();
            }
        }
    }
}
