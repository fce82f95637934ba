/*
 * Shows a redemption code in a dialog whose buttons copy it to the clipboard, close the dialog or
 * claim money. showCodeDialog builds the fragment, passing the code through the arguments bundle
 * and the listener through a field, and initView reads the code back and displays it.
 */
package com.evrovo.fhyy.activies.anniversary;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

public class AnniversaryCodeDialog extends BaseDialogFragment {
    private String code;
    private AnniversaryCodeDialog.CodeDialogListener listener;

    public interface CodeDialogListener {
        boolean onGetMoneyClick();
        void onCloseClick();
    }

    public static void showCodeDialog(Activity activity, String code, AnniversaryCodeDialog.CodeDialogListener listener){
        AnniversaryCodeDialog codeDialog = new AnniversaryCodeDialog();

        Bundle arguments = new Bundle();
        // Stored under the key "context", so initView must read it back with that same key.
        arguments.putString("context", code);
        // The listener lives only in this field and not in the arguments, so a fragment re-created
        // from its arguments has a null listener; this is why every use is null-checked.
        codeDialog.listener = listener;
        codeDialog.setArguments(arguments);

        codeDialog.showDialog(activity, codeDialog);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tercentenary_code;
    }

    @Override
    protected void initView(View decorview) {
        // A translucent window background leaves only the layout's own panel visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.colorTranslucent);

        findImageView(R.id.iv_delete).setOnClickListener(this);
        findButton(R.id.btn_copy).setOnClickListener(this);
        findButton(R.id.btn_get_money).setOnClickListener(this);

        code = getArguments().getString("context");
        findTextView(R.id.tv_code).setText("兑换码为："+code);
    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete){
            if(listener != null) listener.onCloseClick();
            closeDialog();

        }else if (v.getId() == R.id.btn_copy){
            // Copying shows a toast but leaves the dialog open.
            ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("simple text", code);
            myClipboard.setPrimaryClip(myClip);
            showToast("兑换码已复制");

        }else if (v.getId() == R.id.btn_get_money && listener != null){
            listener.onGetMoneyClick();
        }
    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    protected void onDialogDestroy() {

    }
}
