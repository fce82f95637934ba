/*
 * Registration screen: the user enters a phone number, an SMS code and a password, picks teacher
 * or student, and the form is posted through the login API. On success it opens LoginActivity with
 * the phone filled in and closes itself. On failure it stays open and shows the message. Both
 * buttons share onClick, which checks the phone first.
 */
package com.evrovo.fhyy.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.loginModel.SendMsgCode;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import org.json.JSONObject;

/**
 * 手机号注册：手机号、短信验证码、密码、身份
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Optional; when non-empty it prefills the phone field.
     */
    private static final String EXTRA_PHONE = "phone";

    private EditText phoneEdit, codeEdit, passwordEdit;

    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.register_title));
        phoneEdit = findEditText(R.id.register_phone);
        codeEdit = findEditText(R.id.register_code);
        passwordEdit = findEditText(R.id.register_password);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        findView(R.id.register_send_code).setOnClickListener(this);
        findView(R.id.register_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the button is identified, so sending a code and registering
        // both stop with a toast when it is empty.
        final String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.input_phone));
            return;
        }
        if (v.getId() == R.id.register_send_code) {
            SendMsgCode.sendCode(phone, SendMsgCode.SendMsgCodeType.eRegister, new SendMsgCode.SendCodeCallback() {
                @Override
                public void onSuccess() {
                    showToast(getString(R.string.login_code_sent));
                }

                @Override
                public void onError(String error) {
                    showToast(error);
                }
            });
        } else if (v.getId() == R.id.register_btn) {
            String code = codeEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            // The code is checked before the password, so only the first missing one is reported.
            // The password is not trimmed.
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.input_code));
            } else if (TextUtils.isEmpty(password)) {
                showToast(getString(R.string.input_psd));
            } else {
                register(phone, password, code);
            }
        }
    }

    private void register(final String phone, String password, String code) {
        // Teacher only when that radio button is checked; otherwise student.
        User.eUserType type = findRadioButton(R.id.register_type_teacher).isChecked()
                ? User.eUserType.ETEACHER : User.eUserType.ESTUDENT;
        showLoading(R.string.registering);
        // The type is sent as the string form of its key. The argument order is phone, password,
        // type, code.
        ApiClient.getInstance().getLoginApi().registerPhone(phone, password, String.valueOf(type.getKey()), code)
                .enqueue(new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(BaseCallModel model) {
                        // Every callback hides the loading dialog shown before the request, so no
                        // outcome leaves it on screen.
                        hideLoading();
                        showToast(getString(R.string.register_success));
                        // Passes the phone so LoginActivity fills its account field, and finish()
                        // removes this screen from the stack.
                        startActivity(LoginActivity.createIntent(RegisterActivity.this, phone));
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onBusinessError(BaseCallModel model) {
                        hideLoading();
                        showToast(model.msg);
                    }
                });
    }
}
