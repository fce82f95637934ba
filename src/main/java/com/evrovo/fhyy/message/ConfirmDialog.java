/*
 * Shows a two-button confirmation dialog fragment. show stores the title, message and both button
 * texts in the arguments bundle and keeps the callback in a field. initView fills the layout from
 * the bundle. onClick sends each button to its callback method, and the returned value decides
 * whether the dialog closes. The dialog is never cancelable.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

/**
 * 两个按钮的确认对话框；回调返回 true 时关闭
 */
public class ConfirmDialog extends BaseDialogFragment {

    public interface ConfirmCallback {
        boolean onLeftClick();

        boolean onRightClick();
    }

    ConfirmCallback callback;

    /**
     * Uses the cancel string from resources for the left button and the sure string for the right.
     */
    public static void show(Activity activity, String title, String msg, ConfirmCallback callback) {
        show(activity, title, msg, activity.getString(R.string.btn_cancel), activity.getString(R.string.btn_sure), callback);
    }

    public static void show(Activity activity, String title, String msg, String leftText, String rightText, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        bundle.putString("left", leftText);
        bundle.putString("right", rightText);
        dialog.setArguments(bundle);
        dialog.callback = callback;
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        String title = args.getString("title");
        if (TextUtils.isEmpty(title)) {
            findView(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            findTextView(R.id.dialog_title).setText(title);
        }
        findTextView(R.id.dialog_message).setText(args.getString("msg"));
        // Button texts come straight from the bundle, so a null text passed to the six-argument
        // show leaves that button empty.
        findButton(R.id.dialog_left_btn).setText(args.getString("left"));
        findButton(R.id.dialog_right_btn).setText(args.getString("right"));
        findButton(R.id.dialog_left_btn).setOnClickListener(this);
        findButton(R.id.dialog_right_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Starts true, so a null callback or a click from any other view closes the dialog; e.g.
        // onLeftClick returning false keeps it open.
        boolean close = true;
        if (v.getId() == R.id.dialog_left_btn) {
            close = callback == null || callback.onLeftClick();
        } else if (v.getId() == R.id.dialog_right_btn) {
            close = callback == null || callback.onRightClick();
        }
        if (close) {
            closeDialog();
        }
    }
}
