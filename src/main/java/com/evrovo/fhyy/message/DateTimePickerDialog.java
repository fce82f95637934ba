/*
 * Bottom-sheet picker that combines a day wheel and a 24-hour time picker into one Calendar.
 * initView reads the "startDate" and "currentDate" millis from the arguments. It fills the
 * NumberPicker with one label per day, counting forward from the start date, and preselects the
 * day that matches currentDate. On confirm, onClick rebuilds the date as the start date plus the
 * selected index in days and overwrites the hour and minute from the TimePicker. It then hands the
 * result to ConfirmListener, whose return value decides whether the dialog closes.
 */
package com.evrovo.fhyy.message;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.evrovo.fhyy.framework.utils.CommonUtils;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerDialog extends BaseDialogFragment {

    /**
     * Returning true lets the dialog close; returning false keeps it open, for example to reject
     * the chosen time.
     */
    public interface ConfirmListener {
        boolean onConfirm(Calendar c);
    }

    TimePicker timePicker;
    NumberPicker numberPicker;
    ConfirmListener listener;

    Calendar startCalendar; // 起始时间
    Calendar currentCalendar; // 当前时间

    @Override
    protected int getLayoutResId() {
        return R.layout.homework_date_picker_dialog;
    }


    @Override
    public boolean isBottomAligned() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.homework_date_picker_dialog);
        mDialog.setCanceledOnTouchOutside(true);

        // Gravity BOTTOM with MATCH_PARENT width makes the dialog span the full screen width along
        // the bottom edge.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        return mDialog;
    }

    @Override
    public void onDialogReady() {

    }

    @Override
    protected void initView(View view) {
        findButton(R.id.pick_cancel_btn).setOnClickListener(this);
        findButton(R.id.pick_sure_btn).setOnClickListener(this);

        numberPicker = (NumberPicker) findView(R.id.numberpicker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling the wheel.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker = (TimePicker) findView(R.id.timepicker);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);


        // getLong returns 0 when a key is missing, and the Calendars below then read that as the
        // epoch.
        long startDate = getArguments().getLong("startDate");
        long currentDate = getArguments().getLong("currentDate");
        startCalendar = Calendar.getInstance();
        startCalendar.setLenient(true);
        startCalendar.setTimeInMillis(startDate);
        currentCalendar = Calendar.getInstance();
        currentCalendar.setLenient(true);
        currentCalendar.setTimeInMillis(currentDate);

        // Cloned so that stepping through the days leaves startCalendar untouched; onClick still
        // needs it as the base for index 0.
        Calendar calendar = (Calendar) startCalendar.clone();
        // There is one entry per day of the start date's year length, 365 or 366. Starting on 30
        // December of a 365-day year, index 0 is that day and index 364 is 28 December of the next
        // year.
        int nDay = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        String[] displayValues = new String[nDay];
        int days = 0;
        for (int i = 0; i < nDay; ++i) {
            if (i > 0) {
                // Index 0 is the start date itself and each later index is one day on, so index i
                // equals start plus i days, the same sum onClick computes.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Entries are matched on year, month and day. If nothing matches, the picker opens on
            // index 0, the start date.
            if ((calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) &&
                    (calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) &&
                    (calendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH))) {
                days = i;
            }
            // Each label shows month, day and CommonUtils.getDayLabel for that day.
            displayValues[i] = String.format(" %d月%d日 %s ",
                    calendar.get(Calendar.MONTH) + 1, // getMonth from 0-11
                    calendar.get(Calendar.DAY_OF_MONTH),
                    CommonUtils.getDayLabel(calendar),
                    Locale.CHINA);
        }
        // The range 0..length-1 lines each value up with its label. Wrapping is off, so the wheel
        // stops at the first and last day instead of cycling round.
        numberPicker.setMaxValue(displayValues.length - 1);
        numberPicker.setMinValue(0);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(displayValues);
        numberPicker.setValue(days);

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
            case R.id.pick_cancel_btn:
                dismiss();
                break;
            case R.id.pick_sure_btn:
                // Adding the picker index to a clone of the start recovers the chosen day, and
                // month and year roll over as needed: 30 December plus 3 gives 2 January. Seconds
                // and milliseconds stay as they were in the start time.
                Calendar calendar = (Calendar) startCalendar.clone();
                calendar.add(Calendar.DAY_OF_MONTH, numberPicker.getValue());
                // getHour and getMinute exist from API 23; older devices use getCurrentHour and
                // getCurrentMinute instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    calendar.set(Calendar.MINUTE, timePicker.getMinute());
                }else{
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }

                // With no listener the dialog closes straight away; otherwise it closes only when
                // onConfirm returns true.
                if (listener != null) {
                    if (listener.onConfirm(calendar)) {
                        closeDialog();
                    }
                }
                else {
                    closeDialog();
                }
                break;
        }
    }
}
