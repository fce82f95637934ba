/*
 * Screen callbacks the login presenter drives, each one a next step after login, registration,
 * binding, address entry or logout.
 */
package com.evrovo.fhyy.base.loginModel;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.model.User;

/**
 * 登录或账户相关view
 */

public interface LoginView extends BaseView {
    void onLoginSuccess(User user);

    void onNeedRegister(User user);

    void onBindSuccess(User user);

    void onNeedAddress(User user);

    void onLoginFinished();

    void onSmsRequired();
}
