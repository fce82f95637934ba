/*
 * Drives every login route of the login screen: account or password, SMS code, logout, account
 * binding, and QQ, WeChat and Weibo authorization. Each third-party route is a chain of SDK
 * callbacks ending in model.registerUser with the matching AssociatedLoginType value, and every
 * model call in the class reports to the single loginCallback. That callback decides whether the
 * view must register the user, collect an address, or finish through onLoginSuccess, which
 * persists the user and broadcasts the login. QQ and Weibo need the activity to forward its
 * results through handleQQResult and onActivityResult; Weibo keeps the uid in weiboUid between two
 * calls.
 */
package com.evrovo.fhyy.base.loginModel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.App;
import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BasePresenter;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.crash.CrashReporter;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
    private Activity activity;
    /**
     * Kept as fields so that loginWithQQ, fetchQQUserInfo and handleQQResult all route SDK results
     * to the same handlers.
     */
    private IUiListener qqLoginListener, qqUserInfoListener;
    private SsoHandler ssoHandler;
    private AuthInfo weiboAuth;
    //微博用户UID
    private String weiboUid;


    /**
     * value is the platform string passed to model.registerUser by each third-party route.
     */
    public enum AssociatedLoginType {
        eQQ("qq"),
        eWeiXin("weixin"),
        eSina("sina");

        public String value;

        private AssociatedLoginType(String value) {
            this.value = value;
        }
    }

    /**
     * loginCallback is a field initializer, so it already exists when the listeners below are
     * built, even though it is declared later in the class.
     */
    public LoginPresenter(Activity activity, LoginView view) {
        this.activity = activity;

        qqLoginListener = new IUiListener() {

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onComplete(Object response) {
                if (null != response) {
                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        // Token fields are read only when this integer check gives 0; a missing
                        // key or a response that is not a JSONObject throws into the catch, which
                        // hides the loading indicator.
                        if (jsonObject.getInt("") == 0) {
                            String openId = jsonObject.getString("openid");
                            String access_token = jsonObject
                                    .getString("access_token");
                            String expire_in = jsonObject
                                    .getString("expires_in");
                            // Storing openid and token on the shared Tencent instance lets
                            // fetchQQUserInfo build its QQToken from them; expires_in is passed as
                            // the string read.
                            App.tencent.setOpenId(openId);
                            App.tencent.setAccessToken(access_token, expire_in);

                            // Second step of the QQ chain; its result arrives in
                            // qqUserInfoListener.
                            fetchQQUserInfo();
                        }
                    } catch (Exception e) {
                        LoginPresenter.this.view.hideLoading();
                        e.printStackTrace();
                        Log.e("QQLogin", e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onCancel() {
                LoginPresenter.this.view.hideLoading();
                LoginPresenter.this.view.showToast("您取消了授权登录");
            }
        };

        qqUserInfoListener = new IUiListener() {

            @Override
            public void onError(UiError error) {

            }

            @Override
            public void onComplete(Object response) {
                if (null != response) {
                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        if (jsonObject.getInt("") == 0) {
                            // The id is the openid stored by the login step or by an earlier valid
                            // session, not a value from this response.
                            String id = App.tencent.getOpenId();
                            String nickName = jsonObject.getString("nickname");
                            String url = jsonObject.getString("figureurl_qq_2");
                            String gender = AppHelper.formatGender(jsonObject.getString("gender"));
                            LogUtils.log("openId:" + id + ";nickname:" + nickName);

                            // Final QQ step; the model answers through loginCallback.
                            model.registerUser(id, nickName, url, gender, AssociatedLoginType.eQQ.value, loginCallback);
                        }
                    } catch (Exception e) {
                        LoginPresenter.this.view.hideLoading();
                        e.printStackTrace();
                        Log.e("QQUserInfo", e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };


        // Redirect URL and permission scope for Weibo authorization; the AuthInfo built from them
        // backs the SsoHandler used by loginWithSina and onActivityResult.
        String reUrl = "https://api.weibo.com/oauth2/default.html";
//Specifies the requested permissions
        String scope = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,"
                + "invitation_write";
        weiboAuth = new AuthInfo(activity, "",
                reUrl, scope);
        ssoHandler = new SsoHandler(activity, weiboAuth);
        // Runs last; the listeners above use model and view only when their SDK callbacks fire,
        // after this call.
        attach(new LoginModel(), view);
    }

    public void loginWithSmsCode(String phone, String code, User.eUserType userType, String password) {
        // The user type key is concatenated into a String before it goes to the model.
        model.loginByCode(phone, code, userType.getKey() + "", password, loginCallback);
    }

    public void logout(String uid, String token, String orderId) {
        // Logout reuses loginCallback, whose onLogoutSuccess sends the view to onSmsRequired.
        model.logout(uid, token, orderId, loginCallback);
    }

    public void bindAccount(User user, String clientId, String platform, String unionId) {
        // After binding, onBindThirdPartySuccess in loginCallback sends the view to the address
        // step.
        model.bindThirdParty(user, clientId, platform, unionId, loginCallback);
    }

    public void loginWithAccount(String account, String psd, String userType) {
        // Account is checked before password, so with both empty only the account prompt shows;
        // TextUtils.isEmpty treats null as empty. Unlike loginWithPassword, this does not show the
        // loading indicator.
        if (TextUtils.isEmpty(account)) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.input_account));
        } else if (TextUtils.isEmpty(psd)) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.input_psd));
        } else {
            model.login(account, psd, userType, loginCallback);
        }
    }

    public void loginWithQQ() {
        if (!CommonUtils.isQQInstalled(activity)) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.not_install_qq));
        } else {
            view.showLoading("");

            // A still-valid Tencent session skips the login screen and goes straight to the
            // user-info request; otherwise the login result comes back in qqLoginListener.
            if (!App.tencent.isSessionValid()) {
                App.tencent.login(activity, "all", qqLoginListener);
            } else {
                UserInfo userInfo = new UserInfo(activity,
                        App.tencent.getQQToken());
                userInfo.getUserInfo(qqUserInfoListener);
            }
        }
    }

    public void registerUser(User thirdUser) {
        // Saves the chosen user type for a third-party user; loginCallback.onUserTypeSaved then
        // calls view.onBindSuccess.
        model.saveUserType(thirdUser, loginCallback);
    }

    public void handleQQResult(Intent data) {
        // Called from the activity's result handling so the QQ SDK can deliver the login result to
        // qqLoginListener.
        Tencent.handleResultData(data, qqLoginListener);
    }

    private void fetchQQUserInfo() {
        UserInfo userInfo = new UserInfo(activity,
                App.tencent.getQQToken());
        userInfo.getUserInfo(qqUserInfoListener);
    }

    public void loginWithWeixin() {
        if (!App.wxApi.isWXAppInstalled()) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.not_install_weixin));
        } else {
            // Requests WeChat authorization with user-info scope; nothing returns to this method,
            // and the flow resumes when loginWithWeixinCode receives the code.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "";
            App.wxApi.sendReq(req);
        }
    }

    public void loginWithWeixinCode(String code) {
        // Exchanges the code for a token; loginCallback.onWeChatToken then calls
        // fetchWeChatUserInfo, whose result reaches onWeChatUserInfo and registerUser.
        model.fetchWeChatToken("", "", code, "authorization_code", loginCallback);
    }

    private void fetchWeChatUserInfo(String token, String openId) {
        model.fetchWeChatUserInfo(token, openId, "", "authorization_code", loginCallback);
    }

    public void loginWithSina() {
        // Starts Weibo SSO; the result reaches WeiboLoginListener only once onActivityResult
        // forwards the activity result.
        ssoHandler.authorize(new WeiboLoginListener());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }


    public void onLoginSuccess(User user) {
        view.hideLoading();
        ApiClient.reset();
        // Persists the full user as JSON, then stores a copy of four display fields under
        // LOGIN_ACCOUNT_INFO; these fields are read from UserSession.getUser(), not from the user
        // argument.
        AppHelper.saveUserInfo(activity, JSON.toJSONString(user));
        User saveUser = new User();
        saveUser.setNickName(UserSession.getUser().getNickName());
        saveUser.setPhoto(UserSession.getUser().getPhoto());
        saveUser.setLoginType(UserSession.getUser().getLoginType());
        saveUser.setLoginName(UserSession.getUser().getLoginName());
        CommonUtils.saveString(activity, "LOGIN_ACCOUNT_INFO", JSON.toJSONString(saveUser));

        // Broadcasts RECEIVER_ALARM_ACTION with type 2 and an empty extras bundle; the session
        // refresh and onLoginFinished run after the broadcast is sent.
        Intent intent = new Intent();
        intent.setAction("RECEIVER_ALARM_ACTION");
        intent.putExtra("type", 2);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.sendBroadcast(intent); //发送广播

        UserSession.refresh();
        view.onLoginFinished();
    }

    class WeiboLoginListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken
                    .parseAccessToken(values);
            // With a valid token the uid goes into weiboUid because weiboInfoListener needs it
            // later for registration; Long.parseLong expects the uid to be numeric.
            if (accessToken.isSessionValid()) {

                weiboUid = accessToken.getUid();

                UsersAPI mWeiboUserAPI = new UsersAPI(
                        activity, "", accessToken);
                mWeiboUserAPI.show(Long.parseLong(weiboUid), weiboInfoListener);
            } else {
                // Invalid token: the auth_failed text gets a second line with the code when the
                // bundle carries one.
                String code = values.getString("code");
                String message = activity.getString(R.string.auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                LoginPresenter.this.view.hideLoading();
                LoginPresenter.this.view.showToast(message);
            }
        }

        @Override
        public void onCancel() {
            LoginPresenter.this.view.hideLoading();
            CommonUtils.showToast(activity, R.string.auth_canceled);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Log.e("", e.getMessage(), e);
        }
    }
    /**
     * Single result handler for every model call in this class; most handlers hide the loading
     * indicator before updating the view.
     */
    LoginModel.LoginCallback loginCallback = new LoginModel.LoginCallback() {
        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onFailure(String error) {
            view.hideLoading();
            view.showToast(error);
        }

        @Override
        public void onHttpError(HttpErrorItem error) {
            view.showToast(error.getMsg());
            view.hideLoading();
        }

        @Override
        public void onLoginSuccess(User user) {
            view.hideLoading();
            // Order matters: a missing user type goes to registration before the address is
            // checked; a typed user without submitted address goes to onNeedAddress, and only a
            // typed user with an address reaches LoginPresenter.onLoginSuccess.
            if (user.getType() == null) {
                view.onNeedRegister(user);
            } else if (!user.isSubmitAddressInfoStatus()) {// 未提交地址信息时需补填
                view.onNeedAddress(user);
            } else {
                LoginPresenter.this.onLoginSuccess(user);
            }
        }

        @Override
        public void onBindSuccess(User user) {
            view.hideLoading();
            // Records the uid with the crash reporter before handing the user to the view.
            CrashReporter.getInstance().setUserId(activity, user.getUid());
            view.onLoginSuccess(user);
        }

        @Override
        public void onLogoutSuccess() {
            view.hideLoading();
            view.onSmsRequired();
        }

        @Override
        public void onWeChatToken(String token, String refreshToken, String openId, String unionId) {
            // Only token and openId are passed on; refreshToken and unionId are not used here.
            fetchWeChatUserInfo(token, openId);
        }

        @Override
        public void onWeChatUserInfo(String openId, String nickName, String userAvatar, String gender) {
            // WeChat users register under the weixin platform value, the same final call the QQ
            // and Weibo routes make.
            model.registerUser(openId, nickName, userAvatar, gender, AssociatedLoginType.eWeiXin.value, loginCallback);
        }

        @Override
        public void onError(String error) {
            view.hideLoading();
            view.showToast(error);
        }

        @Override
        public void onUserTypeSaved(User user) {
            view.hideLoading();
            view.onBindSuccess(user);
        }

        @Override
        public void onBindThirdPartySuccess(User user) {
            view.onNeedAddress(user);
        }
    };
    private RequestListener weiboInfoListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            String nickName = "";
            String photo = "";
            String gender = "";
            // An empty or null response skips parsing and calls nothing further.
            boolean noEmpty = !(TextUtils.isEmpty(response));
            JSONObject respJSONObject = null;
            try {
                if (noEmpty) {
                    respJSONObject = new JSONObject(response);

                    // Any missing key throws JSONException, handled below by hiding loading and
                    // logging.
                    nickName = respJSONObject.getString("name");
                    photo = respJSONObject.getString("avatar_hd");
                    gender = respJSONObject.getString("gender");
                    gender = gender.equals("") ? "" : "";

                    // weiboUid was set by WeiboLoginListener before UsersAPI.show ran, so it
                    // belongs to this profile.
                    model.registerUser(weiboUid, nickName, photo, AppHelper.formatGender(gender), AssociatedLoginType.eSina.value, loginCallback);
                }
            } catch (JSONException e) {
                view.hideLoading();
                e.printStackTrace();
                Log.e("", e.getMessage(), e);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            view.hideLoading();
            // The exception message is parsed as a Weibo error body, and its toString is shown as
            // the toast.
            ErrorInfo errorInfo = ErrorInfo
                    .parse(e.getMessage());
            view.showToast(errorInfo.toString());
        }
    };

    //登录方法
    public void loginWithPassword(String userName, String password) {
        // Same validation order as loginWithAccount, but it shows a loading message before calling
        // loginByAccount.
        if (TextUtils.isEmpty(userName)) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.input_account));
        } else if (TextUtils.isEmpty(password)) {
            view.hideLoading();
            view.showToast(activity.getResources().getString(R.string.input_psd));
        } else {
            view.showLoading(R.string.loading_login);
            model.loginByAccount(userName, password, loginCallback);
        }
    }
}
