/*
 * Login screen that gathers input, hands each login path to LoginPresenter, and reacts to its
 * callbacks through LoginView. Password and SMS login share one screen: setSmsMode switches the
 * visible group and sets the smsMode flag that login() reads. A WeChat authorization code arrives
 * as an intent extra, either at creation or through onNewIntent. QQ results arrive through
 * onActivityResult. The success callbacks pass the user back to presenter.onLoginSuccess, and
 * onLoginFinished opens MainActivity and closes this screen.
 */
package com.evrovo.fhyy.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.loginModel.LoginPresenter;
import com.evrovo.fhyy.base.loginModel.LoginView;
import com.evrovo.fhyy.base.loginModel.SendMsgCode;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.main.MainActivity;

/**
 * 登录：账号密码、手机验证码，QQ / 微信 / 微博
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    private static final String EXTRA_ACCOUNT = "account";
    /**
     * Read in initViews and loginWithWeixinCode; a missing or empty weixin_code does nothing.
     */
    private static final String EXTRA_WEIXIN_CODE = "weixin_code";
    /**
     * QQ 登录界面的请求码
     */
    private static final int REQUEST_QQ_LOGIN = 11101;

    private EditText accountEdit, passwordEdit, phoneEdit, codeEdit;
    private TextView passwordTab, smsTab;
    /**
     * Starts false, so login() takes the account and password path until setSmsMode(true) runs.
     */
    private boolean smsMode;

    public static Intent createIntent(Context context, String account) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        return intent;
    }

    /**
     * 微信授权返回的 code（WXEntryActivity）
     */
    public static Intent createWeixinIntent(Context context, String code) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_WEIXIN_CODE, code);
        // With CLEAR_TOP and SINGLE_TOP, an existing login screen on the stack is reused and
        // receives the code through onNewIntent instead of a second copy being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.login_title));
        // The presenter is created here, before loginWithWeixinCode at the end of this method,
        // which calls it.
        presenter = new LoginPresenter(this, this);
        accountEdit = findView(R.id.login_account);
        passwordEdit = findView(R.id.login_password);
        phoneEdit = findView(R.id.login_phone);
        codeEdit = findView(R.id.login_code);
        passwordTab = findTextView(R.id.login_tab_password);
        smsTab = findTextView(R.id.login_tab_sms);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (!TextUtils.isEmpty(account)) {
            accountEdit.setText(account);
        }
        // Each of these views sends its clicks to onClick; a new button needs an id here and a
        // case there.
        int[] ids = {R.id.login_tab_password, R.id.login_tab_sms, R.id.login_send_code, R.id.login_btn,
                R.id.login_register, R.id.login_qq, R.id.login_weixin, R.id.login_weibo};
        for (int id : ids) {
            findView(id).setOnClickListener(this);
        }
        loginWithWeixinCode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a WeChat code that arrives while this screen is already open. The new intent is
        // passed in directly because getIntent() still returns the old one.
        loginWithWeixinCode(intent);
    }

    private void loginWithWeixinCode(Intent intent) {
        String code = intent.getStringExtra(EXTRA_WEIXIN_CODE);
        if (!TextUtils.isEmpty(code)) {
            // The QQ and WeChat buttons show no loading dialog themselves; on the WeChat path the
            // dialog appears here, once the code has arrived.
            showLoading(R.string.loading_login);
            presenter.loginWithWeixinCode(code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tab_password:
                setSmsMode(false);
                break;
            case R.id.login_tab_sms:
                setSmsMode(true);
                break;
            case R.id.login_send_code:
                sendCode();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_register:
                startActivity(RegisterActivity.createIntent(this, ""));
                break;
            case R.id.login_qq:
                presenter.loginWithQQ();
                break;
            case R.id.login_weixin:
                presenter.loginWithWeixin();
                break;
            case R.id.login_weibo:
                showLoading();
                presenter.loginWithSina();
                break;
        }
    }

    private void setSmsMode(boolean sms) {
        smsMode = sms;
        findView(R.id.login_password_group).setVisibility(sms ? View.GONE : View.VISIBLE);
        findView(R.id.login_sms_group).setVisibility(sms ? View.VISIBLE : View.GONE);
        passwordTab.setTextColor(getResources().getColor(sms ? R.color.gray_text : R.color.colorPrimary));
        smsTab.setTextColor(getResources().getColor(sms ? R.color.colorPrimary : R.color.gray_text));
    }

    private User.eUserType getUserType() {
        RadioButton teacher = findRadioButton(R.id.login_type_teacher);
        // Anything other than the teacher button being checked, including nothing checked, counts
        // as student.
        return teacher.isChecked() ? User.eUserType.ETEACHER : User.eUserType.ESTUDENT;
    }

    private void login() {
        if (smsMode) {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            // Phone is checked before code, so only the first missing field is reported.
            if (TextUtils.isEmpty(phone)) {
                showToast(getString(R.string.input_phone));
            } else if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.input_code));
            } else {
                showLoading(R.string.loading_login);
                presenter.loginWithSmsCode(phone, code, getUserType(), "");
            }
        } else {
            showLoading(R.string.loading_login);
            // The account is trimmed but the password is sent as typed, so spaces in it are kept.
            // The user type goes as its key in string form.
            presenter.loginWithAccount(accountEdit.getText().toString().trim(),
                    passwordEdit.getText().toString(), String.valueOf(getUserType().getKey()));
        }
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.input_phone));
            return;
        }
        // Uses the eRegister code type, the same type RegisterActivity uses for its code.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login results go to handleQQResult. Every other result is passed unchanged to the
        // presenter's general handler.
        if (requestCode == REQUEST_QQ_LOGIN) {
            presenter.handleQQResult(data);
        } else {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 验证码登录成功
     */
    @Override
    public void onLoginSuccess(User user) {
        presenter.onLoginSuccess(user);
    }

    /**
     * 用户还没有类型：按所选身份保存
     */
    @Override
    public void onNeedRegister(User user) {
        // The type comes from the teacher and student buttons as they are when this callback runs,
        // not when login started.
        user.setType(getUserType().getKey());
        showLoading(R.string.loading_login);
        presenter.registerUser(user);
    }

    @Override
    public void onBindSuccess(User user) {
        presenter.onLoginSuccess(user);
    }

    @Override
    public void onNeedAddress(User user) {
        showToast(getString(R.string.login_need_address));
        // The toast only informs the user; login still finishes through the presenter, as in the
        // other success callbacks.
        presenter.onLoginSuccess(user);
    }

    @Override
    public void onLoginFinished() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity, and finish() drops this
        // screen so Back does not return to login.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSmsRequired() {
        // Switches to SMS mode so the user can continue with a verification code.
        setSmsMode(true);
        showToast(getString(R.string.login_sms_required));
    }
}
