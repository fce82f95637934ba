/*
 * Shows each dialog through its static show method, or through showDialog on a WelcomeActivity,
 * and checks what it displays and hands back. shown idles the main looper and looks the dialog
 * fragment up by its simple class name as tag, so it returns null once the dialog is dismissed.
 * text and click read and press views inside the live dialog. Callbacks append to the shared calls
 * list, whose toString gives their exact order. Where a callback returns a boolean, true lets the
 * dialog close and false keeps it added, as each test checks after pressing the button. The last
 * test binds a result grid adapter directly, with no dialog.
 */
package com.evrovo.fhyy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.WelcomeActivity;
import com.evrovo.fhyy.book.clickread.newclick.view.ClickReadSetDialog;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.ListenExerciseResultAdapter;
import com.evrovo.fhyy.book.listenExercise.newlistenexercise.model.ListenExerciseResultItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Each dialog shown through its public call from a screen; what it returns. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private WelcomeActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Relies on every dialog being added with its simple class name as tag; any other tag makes
     * this return null.
     */
    private DialogFragment shown(Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so that any dismiss the click posts has run before shown is called
     * again.
     */
    private static void click(DialogFragment d, int id) {
        d.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editDialogReturnsTypedTextThenCloses() {
        EditDialog.show(activity, "修改昵称", "请输入昵称", "小明", new EditDialog.EditCallback() {
            @Override
            public boolean onConfirm(String text) {
                calls.add("confirm " + text);
                return true;
            }

            @Override
            public void onClose(String text) {
                calls.add("close " + text);
            }
        });
        DialogFragment d = shown(EditDialog.class);
        assertEquals("修改昵称", text(d, R.id.edit_dialog_title_tv));
        assertEquals("小明", text(d, R.id.edit_dialog_et));
        ((EditText) d.getDialog().findViewById(R.id.edit_dialog_et)).setText("小红");
        click(d, R.id.edit_dialog_btn);
        // onConfirm returning true closes the dialog, and onClose then receives the same typed
        // text after confirm.
        assertEquals("[confirm 小红, close 小红]", calls.toString());
        assertNull(shown(EditDialog.class));
    }

    @Test
    public void editTextDialogAcceptsOnlyChineseUpToSixChars() {
        EditTextDialog.show(activity, "写祝福", "只能输入中文", 1, true, new EditTextDialog.EditTextCallback() {
            @Override
            public boolean onCancel() {
                return true;
            }

            @Override
            public boolean onSend(String text) {
                calls.add(text);
                return false;
            }
        });
        DialogFragment d = shown(EditTextDialog.class);
        assertEquals("写祝福", text(d, R.id.tv_title));
        assertEquals("确定", text(d, R.id.btn_send));
        EditText edit = (EditText) d.getDialog().findViewById(R.id.edit);
        // Text holding any non-Chinese character is rejected whole rather than trimmed. Both abc
        // and the mixed string leave the field empty.
        edit.setText("abc");
        assertEquals("", edit.getText().toString());
        edit.setText("生日a快乐");
        assertEquals("", edit.getText().toString());
        // Seven Chinese characters are cut to the first six, so the last one is dropped.
        edit.setText("祝你生日快乐呀");
        assertEquals("祝你生日快乐", edit.getText().toString());
        // onSend returning false keeps the dialog added; only the cancel button, whose callback
        // returns true, closes it.
        click(d, R.id.btn_send);
        assertEquals("[祝你生日快乐]", calls.toString());
        assertTrue(shown(EditTextDialog.class).isAdded());
        click(d, R.id.btn_cancel);
        assertNull(shown(EditTextDialog.class));
    }

    @Test
    public void dateTimePickerListsAYearFromStartAndReturnsThePick() {
        Calendar start = Calendar.getInstance();
        start.set(2023, Calendar.JULY, 1, 10, 0, 0);
        Calendar current = (Calendar) start.clone();
        current.add(Calendar.DAY_OF_MONTH, 2);
        // Both dates go in as epoch-millisecond arguments, and the listener field is set directly
        // before showDialog.
        DateTimePickerDialog dialog = new DateTimePickerDialog();
        Bundle args = new Bundle();
        args.putLong("startDate", start.getTimeInMillis());
        args.putLong("currentDate", current.getTimeInMillis());
        dialog.setArguments(args);
        final Calendar[] picked = new Calendar[1];
        dialog.listener = new DateTimePickerDialog.ConfirmListener() {
            @Override
            public boolean onConfirm(Calendar c) {
                picked[0] = c;
                return true;
            }
        };
        dialog.showDialog(activity, dialog);
        DialogFragment d = shown(DateTimePickerDialog.class);
        NumberPicker days = (NumberPicker) d.getDialog().findViewById(R.id.numberpicker);
        // One entry per day starts at the start date. A start in a 365-day year gives indexes 0 to
        // 364, and current, two days after start, selects index 2.
        assertEquals(364, days.getMaxValue());
        assertEquals(2, days.getValue());
        assertTrue(days.getDisplayedValues()[0].contains("7月1日"));
        assertTrue(days.getDisplayedValues()[364].contains("6月29日"));
        // Index 200 becomes start plus 200 days, while the time picker supplies the hour and
        // minute, so the result is that day at 8:30.
        days.setValue(200);
        TimePicker time = (TimePicker) d.getDialog().findViewById(R.id.timepicker);
        time.setHour(8);
        time.setMinute(30);
        click(d, R.id.pick_sure_btn);
        Calendar expected = (Calendar) start.clone();
        expected.add(Calendar.DAY_OF_MONTH, 200);
        // Only DAY_OF_YEAR is compared, so this checks the picked day, not its year.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), picked[0].get(Calendar.DAY_OF_YEAR));
        assertEquals(8, picked[0].get(Calendar.HOUR_OF_DAY));
        assertEquals(30, picked[0].get(Calendar.MINUTE));
        assertNull(shown(DateTimePickerDialog.class));
    }

    @Test
    public void dateTimePickerOpensOnTheStartDayInALeapYear() {
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.MARCH, 1, 10, 0, 0);
        DateTimePickerDialog dialog = new DateTimePickerDialog();
        Bundle args = new Bundle();
        args.putLong("startDate", start.getTimeInMillis());
        args.putLong("currentDate", start.getTimeInMillis());
        dialog.setArguments(args);
        dialog.showDialog(activity, dialog);
        NumberPicker days = (NumberPicker) shown(DateTimePickerDialog.class).getDialog().findViewById(R.id.numberpicker);
        // A start in a leap year gives 366 entries, so the maximum index is 365, and a current
        // equal to start selects index 0.
        assertEquals(365, days.getMaxValue());
        assertEquals(0, days.getValue());
    }

    @Test
    public void dinoDialogShowsItsTextsAndAsksBeforeClosing() {
        // The eCry type with an icon resource makes the icon visible. Confirm returning false
        // keeps the dialog open, and only the delete image closes it.
        DinoDialog.show(activity, "录音失败", "请再试一次", DinoDialog.DinoType.eCry, "重试", R.drawable.icon_no_network,
                new DinoDialog.DinoConfirmListener() {
                    @Override
                    public boolean onConfirm() {
                        calls.add("confirm");
                        return false;
                    }
                });
        DialogFragment d = shown(DinoDialog.class);
        assertEquals("录音失败", text(d, R.id.tv_content));
        assertEquals("请再试一次", text(d, R.id.tv_sub));
        assertEquals(View.VISIBLE, d.getDialog().findViewById(R.id.iv_icon).getVisibility());
        assertEquals("重试", text(d, R.id.btn_sure));
        click(d, R.id.btn_sure);
        assertEquals("[confirm]", calls.toString());
        assertTrue(shown(DinoDialog.class).isAdded());
        click(d, R.id.iv_delete);
        assertNull(shown(DinoDialog.class));
    }

    @Test
    public void imageDialogShowsDefaultTitleAndCloses() {
        // A null title falls back to a default title text, while the message is shown as passed.
        ImageDialog.show(activity, null, "网络不可用", R.drawable.icon_no_network);
        DialogFragment d = shown(ImageDialog.class);
        assertEquals("提示", text(d, R.id.dialog_title));
        assertEquals("网络不可用", text(d, R.id.dialog_text));
        click(d, R.id.dialog_close);
        assertNull(shown(ImageDialog.class));
    }

    @Test
    public void clickReadSetDialogSavesSpeedOnTheTenthGridAndSwitches() {
        final Object[] saved = new Object[3];
        // A speed of 0.75 is shown as typed and puts the bar at progress 2. Yet saving without
        // moving the bar reports 0.7, so the saved speed is not the value passed in.
        ClickReadSetDialog.show(activity, 0.75f, true, false, new ClickReadSetDialog.OnSaveListener() {
            @Override
            public void onSave(float speed, boolean isShowTranslate, boolean isShowClickArea) {
                saved[0] = speed;
                saved[1] = isShowTranslate;
                saved[2] = isShowClickArea;
            }
        });
        DialogFragment d = shown(ClickReadSetDialog.class);
        SeekBar bar = (SeekBar) d.getDialog().findViewById(R.id.speed_seekbar);
        assertEquals(2, bar.getProgress());
        assertEquals("0.75", text(d, R.id.speed_value));
        ((CheckBox) d.getDialog().findViewById(R.id.area_switch)).setChecked(true);
        click(d, R.id.dialog_save);
        assertEquals(0.7f, (Float) saved[0], 0.0001f);
        assertTrue((Boolean) saved[1]);
        assertTrue((Boolean) saved[2]);
        assertNull(shown(ClickReadSetDialog.class));
    }

    @Test
    public void resultGridNumbersCellsAndChecksAnsweredOrRight() {
        // Cell text is the position plus one. The check mark first follows the answered flag, and
        // after setShowCorrectness it follows the right flag.
        ListenExerciseResultAdapter adapter = new ListenExerciseResultAdapter(activity, new ArrayList<>(Arrays.asList(
                new ListenExerciseResultItem().setAnswer(true).setRight(false),
                new ListenExerciseResultItem().setAnswer(true).setRight(true))));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        CheckBox cell = first.getCheckBox(R.id.result_cb);
        assertEquals("1", cell.getText().toString());
        assertTrue(cell.isChecked());
        adapter.setShowCorrectness(true);
        // Item 0 is answered but wrong, so rebinding the same holder after the switch turns its
        // check from on to off. Item 1, answered and right, stays checked.
        adapter.onBindViewHolder(first, 0);
        assertFalse(cell.isChecked());
        adapter.onBindViewHolder(first, 1);
        assertEquals("2", cell.getText().toString());
        assertTrue(cell.isChecked());
    }
}
