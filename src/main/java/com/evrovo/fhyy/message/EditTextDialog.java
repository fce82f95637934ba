/*
 * Input dialog with a title, an optional message, an EditText and cancel and send buttons. show
 * stores the texts, button labels, input type and a Chinese-only flag in the arguments. initView
 * applies them, and 500 ms later it focuses the field and opens the soft keyboard. Cancel and send
 * ask EditTextCallback whether to close, and the keyboard's Done action also sends.
 */
package com.evrovo.fhyy.message;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseDialogFragment;
import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Text input dialog with two buttons. The message is shown in tv_content.
 */
public class EditTextDialog extends BaseDialogFragment {

    /**
     * For both methods, true closes the dialog and false keeps it open; on the keyboard Done path
     * the result of onSend is not used.
     */
    public interface EditTextCallback {
        boolean onCancel();
        boolean onSend(String text);
    }

    /**
     * Uses the app's btn_cancel and btn_sure strings as the button labels.
     */
    public static void show(Activity activity, String title, String message, int txtType, boolean isJustCN, EditTextCallback callback){
        show(activity,title,message,activity.getResources().getString(R.string.btn_cancel),activity.getResources().getString(R.string.btn_sure),txtType,isJustCN,callback);
    }

    /**
     * The message is stored under the key "context", which initView reads for tv_content.
     */
    public static void show(Activity activity, String title, String message, String leftBtn,String rightBtn, int txtType, boolean isJustCN, EditTextCallback callback){
        EditTextDialog editTextDialog = new EditTextDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("context",message);
        bundle.putString("leftbtn",leftBtn);
        bundle.putString("rightbtn",rightBtn);
        bundle.putBoolean("justChinese",isJustCN);
        bundle.putInt("inputType",txtType);
        editTextDialog.listener = callback;

        editTextDialog.setArguments(bundle);
        editTextDialog.showDialog(activity,editTextDialog);
    }

    /**
     * Under InputFilter's contract, returning "" rejects the whole inserted run and null accepts
     * it unchanged. A paste with even one character failing Pinyin.isChinese is dropped entirely.
     */
    InputFilter chineseOnlyFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!Pinyin.isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };


    private TextView titleView;
    private TextView contentView;
    private Button cancelButton;
    private EditText editText;
    private Button sendButton;

    private EditTextCallback listener;

    @Override
    protected int getLayoutResId() {
        return R.layout.edittext_dialog;
    }

    @Override
    protected void initView(View view) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.colorTranslucent);
        titleView = findTextView(R.id.tv_title);
        contentView = findTextView(R.id.tv_content);
        cancelButton = findButton(R.id.btn_cancel);
        editText = findEditText(R.id.edit);
        sendButton = findButton(R.id.btn_send);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        titleView.setText(title);
        String content = bundle.getString("context");
        // A null or empty message hides tv_content.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }
        cancelButton.setText(bundle.getString("leftbtn"));
        sendButton.setText(bundle.getString("rightbtn"));

        int inputType = bundle.getInt("inputType");

        // txtType is passed straight to setInputType, so it must be a combination of InputType
        // flags.
        editText.setInputType(inputType);
        // setFilters replaces the field's filter list. The Chinese check runs first, then
        // LengthFilter caps the text at 6 characters. With the flag off, the field keeps the
        // filters from its layout.
        if(bundle.getBoolean("justChinese")) {
            editText.setFilters(new InputFilter[]{chineseOnlyFilter,new InputFilter.LengthFilter(6)});
        }


        // showKeyboard runs once, 500 ms after setup, on the thread that called initView.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showKeyboard();
            }

        }, 500);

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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // With no listener the dialog closes directly; otherwise onCancel decides.
                if (listener == null || listener.onCancel()) {
                    closeDialog();
                }
                break;
            case R.id.btn_send:
                if (listener != null) {
                    // The text is trimmed before onSend, so "  abc " is sent as "abc" and an entry
                    // of only spaces arrives as "".
                    if (editText == null || editText.getText() == null) {
                        showToast("请输入内容");
                        return;
                    }
                    if (listener.onSend(editText.getText().toString().trim())) {
                        closeDialog();
                    }
                } else {
                    closeDialog();
                }
                break;
        }
    }

    @Override
    protected void onDialogDestroy() {

    }

    /**
     * Gives the field focus and opens the soft keyboard, then installs the Done handler. The
     * handler therefore exists only after this delayed call has run.
     */
    public void showKeyboard() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done hides the keyboard and sends the trimmed text, but the dialog stays open
                // whatever onSend returns. Returning true marks the action as consumed; other
                // actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                    if (listener != null) {
                        listener.onSend(editText.getText().toString().trim());
                    }
                }
                return handled;
            }
        });
    }

}
