/*
 * Message dialog with a smiling or crying background, a main text, an optional subtext, an
 * optional icon and a confirm button. show packs the texts, the icon resource and the DinoType
 * into the arguments and stores the listener on the instance. initView reads the arguments back to
 * fill the layout. onClick closes the dialog on the delete icon and asks the listener on confirm.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

public class DinoDialog extends BaseDialogFragment {

    /**
     * Returning true closes the dialog after confirm; returning false keeps it showing.
     */
    public interface DinoConfirmListener {
        boolean onConfirm();
    }

    public enum DinoType {
        eSmile,
        eCry,
    }

    /**
     * resId is always stored, so passing -1 leaves the icon hidden. An empty btnContent keeps the
     * button's layout text, and an empty sub leaves the subtext unshown.
     */
    public static void show(Activity activity, String content, String sub, DinoType type, String btnContent, int resId, DinoConfirmListener listener) {
        DinoDialog dinoDialog = new DinoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("sub", sub);
        bundle.putString("btnContent", btnContent);
        bundle.putInt("resId", resId);
        bundle.putSerializable("dinoType", type);

        dinoDialog.setArguments(bundle);
        dinoDialog.callback = listener;
        dinoDialog.showDialog(activity, dinoDialog);
    }

    private DinoConfirmListener callback;
    private RelativeLayout filterView;


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_dino;
    }

    @Override
    protected void initView(View view) {
        // A translucent window background means only the layout's own shapes are seen.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.colorTranslucent);
        filterView = (RelativeLayout) findView(R.id.filter);
        findImageView(R.id.iv_delete).setOnClickListener(this);
        Button confirm = findButton(R.id.btn_sure);
        confirm.setOnClickListener(this);
        DinoType dinoType = (DinoType)getArguments().getSerializable("dinoType");
        // Any type other than eCry, including a missing one, gets the smile background.
        if(dinoType == DinoType.eCry) {
            filterView.setBackgroundResource(R.drawable.dino_cry_bg);
        } else {
            filterView.setBackgroundResource(R.drawable.dino_smile_bg);
        }
        String btnContent = getArguments().getString("btnContent");
        if(!TextUtils.isEmpty(btnContent)) {
            confirm.setText(btnContent);
        }
        findTextView(R.id.tv_content).setText(getArguments().getString("content"));
        String sub = getArguments().getString("sub");
        if(!TextUtils.isEmpty(sub)) {
            TextView subText = findTextView(R.id.tv_sub);
            subText.setVisibility(View.VISIBLE);
            subText.setText(sub);
        }
        ImageView imageView = findImageView(R.id.iv_icon);
        // -1 marks "no icon"; the image view is set and made visible only for another value.
        int resId = getArguments().getInt("resId",-1);
        if(resId != -1) {
            imageView.setBackgroundResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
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
        if(view.getId() == R.id.iv_delete) {
            closeDialog();
        } else if (view.getId() == R.id.btn_sure) {
            // A null callback closes the dialog on confirm; otherwise onConfirm decides.
            if(callback != null) {
                if (callback.onConfirm()) {
                    closeDialog();
                }
            } else {
                closeDialog();
            }
        }
    }
}
