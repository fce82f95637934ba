/*
 * Shows a bottom-anchored dialog for choosing a playback speed and two display flags, and reports
 * them through OnSaveListener when Save is pressed. show() puts the starting values into the
 * argument Bundle and assigns the listener directly to the field. initView reads the Bundle back
 * to seed the controls. The seek bar maps progress to speed as progress/10 + 0.5. Save recomputes
 * speed from the bar, calls the listener and closes, while Cancel only closes.
 */
package com.evrovo.fhyy.book.clickread.newclick.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;

public class ClickReadSetDialog extends BaseDialogFragment {

    /**
     * Receives the chosen speed and both checkbox states, and is called only from the Save branch
     * of onClick.
     */
    public interface OnSaveListener {
        void onSave(float speed,boolean isShowTranslate,boolean isShowClickArea);
    }

    OnSaveListener listener;

    SeekBar speedSeekBar;

    TextView speedValue;

    CheckBox translateSwitch;

    CheckBox areaSwitch;

    /**
     * Holds the default of 1 until initView replaces it with the argument value; the seek bar
     * callbacks then keep it in step with the bar.
     */
    float speed = 1f;

    /**
     * Only the three values travel in the Bundle; the listener is a plain field set on this
     * instance before showDialog.
     */
    public static void show(Activity activity, float speed,boolean isShowTranslate,boolean isShowClickArea, OnSaveListener listener) {
        ClickReadSetDialog dialog = new ClickReadSetDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("speed",speed);
        bundle.putBoolean("isShowTranslate",isShowTranslate);
        bundle.putBoolean("isShowClickArea",isShowClickArea);
        dialog.setArguments(bundle);
        dialog.listener = listener;
        dialog.showDialog(activity, dialog);
    }

    @Override
    protected void onDialogStart() {

    }

    @Override
    protected void onDialogPause() {

    }

    @Override
    protected void onDialogResume() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.clickread_set_dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the window with the BottomDialog style and pins it to the bottom edge;
        // adjustDialogWidth then stretches it across the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public int getAnimStyle() {
        return R.style.dialogUpDownAnim;
    }

    @Override
    public void adjustDialogWidth() {

        final Dialog dialog = getDialog();
        // getDialog can be null before the dialog exists, and in that case the width is left
        // unchanged.
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout(metrics.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onDialogDestroy() {

    }

    @Override
    protected void initView(View rootView) {
        findView(R.id.dialog_save).setOnClickListener(this);
        findView(R.id.dialog_cancel).setOnClickListener(this);

        speedSeekBar = (SeekBar) findView(R.id.speed_seekbar);
        speedValue = findTextView(R.id.speed_value);
        translateSwitch = (CheckBox) findView(R.id.translate_switch);
        areaSwitch = (CheckBox) findView(R.id.area_switch);

        // Missing keys fall back to false, false and speed 1.
        translateSwitch.setChecked(getArguments().getBoolean("isShowTranslate",false));
        areaSwitch.setChecked(getArguments().getBoolean("isShowClickArea",false));
        speed = getArguments().getFloat("speed",1);
        // Converts speed to progress as (speed - 0.5) * 10 and truncates the result, so 1.0 gives
        // 5 and 0.75 gives 2. The change listener is attached after this call, so this setProgress
        // does not overwrite speed or the label.
        speedSeekBar.setProgress((int) ((speed-0.5F)*10));
        speedValue.setText(speed+"");

        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to speed, so 5 gives 1.0 and 15 gives 2.0.
                speed = (float) (progress/10.0+0.5);
                speedValue.setText(speed+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                speed = (float) (seekBar.getProgress()/10.0+0.5);
                speedValue.setText(speed+"");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_save) {
            if (listener != null) {
                // Reads speed from the bar, not from the field, so a start value that was
                // truncated is saved as the bar shows it: 0.75 becomes progress 2 and is saved as
                // 0.7.
                speed=(float) (speedSeekBar.getProgress()/10.0+0.5);
                listener.onSave(speed,translateSwitch.isChecked(),areaSwitch.isChecked());
            }
            // Closes whether or not a listener was set.
            closeDialog();
        } else if (v.getId() == R.id.dialog_cancel) {

            closeDialog();
        }
    }
}
