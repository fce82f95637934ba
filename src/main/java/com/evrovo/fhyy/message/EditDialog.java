/*
 * Single-field edit dialog. show places the title, hint and starting text in the arguments, and
 * initView fills the EditText and the title from them. The confirm button passes the current text
 * to EditCallback.onConfirm and closes only when it returns true. When the dialog is destroyed,
 * onClose receives the text as it stands at that moment.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

public class EditDialog extends BaseDialogFragment {

    public interface EditCallback {
        /**
         * Returning true closes the dialog. onClose is called from onDialogDestroy, so it runs
         * however the dialog ends.
         */
        boolean onConfirm(String text);
        void onClose(String text);
    }

    public static void show(Activity activity, String title, String hint,String content,EditCallback callback) {
        EditDialog dialog = new EditDialog();
        dialog.callback = callback;
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("hint",hint);
        bundle.putString("value",content);
        dialog.setArguments(bundle);
        dialog.showDialog(activity,dialog);
    }

    EditCallback callback;

    @Override
    protected int getLayoutResId() {
        return R.layout.edit_dialog;
    }

    @Override
    protected void initView(View view) {
        String title =  getArguments().getString("title");
        String hint =  getArguments().getString("hint");
        String content =  getArguments().getString("value");

        findEditText(R.id.edit_dialog_et).setHint(hint);
        findEditText(R.id.edit_dialog_et).setText(content);
        // The title row is hidden for a null or empty title and shown otherwise.
        if (TextUtils.isEmpty(title)) {
            findTextView(R.id.edit_dialog_title_tv).setVisibility(View.GONE);
        } else {
            findTextView(R.id.edit_dialog_title_tv).setVisibility(View.VISIBLE);
            findTextView(R.id.edit_dialog_title_tv).setText(title);
        }

        findButton(R.id.edit_dialog_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no callback the button does nothing and the dialog stays open.
                if(callback == null)
                    return;
                if (callback.onConfirm(getInputText(R.id.edit_dialog_et))) {
                    closeDialog();
                }
            }
        });

    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    protected void onDialogDestroy() {
        // The field is read at teardown, so the callback sees edits even when the user closed
        // without confirming.
        if(callback != null) {
            callback.onClose(getInputText(R.id.edit_dialog_et));
        }
    }

}
