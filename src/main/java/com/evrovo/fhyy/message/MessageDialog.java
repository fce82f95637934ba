/*
 * Shows a MessageItem's title and content in a non-cancelable dialog fragment. show puts the item
 * into the arguments as a Serializable and keeps the listener in a field. initView reads the item
 * back and fills the layout. The sure button is the only click handled.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

/**
 * 显示 MessageItem 的标题与正文；确定后关闭并回调
 */
public class MessageDialog extends BaseDialogFragment {

    public interface MessageDialogListener {
        void onConfirm();
    }

    MessageDialogListener listener;

    public static void show(Activity activity, MessageItem item, MessageDialogListener listener) {
        MessageDialog dialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_message;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void initView(View view) {
        MessageItem item = (MessageItem) getArguments().getSerializable("item");
        // A missing item becomes an empty one, so the title is hidden and the message shows empty
        // instead of the view failing.
        if (item == null) {
            item = new MessageItem();
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            findView(R.id.dialog_title).setVisibility(View.GONE);
        } else {
            findTextView(R.id.dialog_title).setText(item.getTitle());
        }
        findTextView(R.id.dialog_message).setText(item.getContent());
        findButton(R.id.dialog_sure_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_sure_btn) {
            // The dialog closes first and the listener is told afterwards. Unlike AlertDialog, the
            // listener has no way to keep the dialog open.
            closeDialog();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }
}
