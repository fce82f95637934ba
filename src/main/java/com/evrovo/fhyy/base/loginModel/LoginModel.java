/*
 * Sends account requests as asynchronous Retrofit calls built from the ApiClient singleton and
 * reports each outcome to a LoginCallback method. These cover password, SMS and third-party login,
 * logout, saving the user type, binding and the WeChat token and profile lookups. Most methods
 * pass an anonymous ResponseListener and the callback to BaseModel's createCallback with false.
 * login subclasses HttpCallback instead, and the two WeChat methods use a plain Retrofit Callback.
 * Logins return a User parsed with fastjson from the response's attributes, while saving the type
 * or binding hands back the User the caller gave.
 */
package com.evrovo.fhyy.base.loginModel;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.base.BaseModel;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.server.ApiClient;
import com.evrovo.fhyy.framework.server.BaseCallModel;
import com.evrovo.fhyy.framework.server.HttpCallback;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no fields of its own, so one instance can serve any number of calls; each method builds
 * its own request and its own callback objects.
 */
public class LoginModel extends BaseModel {

    /**
     * 获取登录用户的信息
     * @param tel     手机号
     * @param pwd     密码
     * @param userType 用户类型
     * @param callback  登录返回接口回调
     */
    public void login(String tel, final String pwd, String userType, final LoginCallback callback) {
        // Subclassing HttpCallback splits the result three ways: success, a business error
        // carrying the server's msg, and an error known only as a string.
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().loginWithPageType(tel,pwd,userType);
        call.enqueue(new HttpCallback<org.json.JSONObject>() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) throws JSONException {
                // attributes must be non-null here, since toString is called on it; its JSON text
                // is then parsed by fastjson into a User.
                User user = JSON.parseObject(baseCallModel.attributes.toString(),User.class);
                callback.onLoginSuccess(user);
            }

            @Override
            public void onBusinessError(BaseCallModel baseCallModel) {
                // A business error goes to onFailure with the server's message, while onError
                // below is kept for errors that come only as a string.
                callback.onFailure(baseCallModel.msg);
            }

            @Override
            public void onError(String errorString) {
                callback.onError(errorString);
            }
        });
    }

    /**
     * 短信验证码登录
     */
    public void loginByCode(String tel, String sms, String userType, String password, final LoginCallback callback) {
        // Success is reported as onBindSuccess, not onLoginSuccess, with the User parsed from
        // attributes the same way as in login.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                User user = JSON.parseObject(baseCallModel.attributes.toString(),User.class);
                callback.onBindSuccess(user);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }
        };
        // registerPhone takes the password second and the SMS code last, an order that differs
        // from this method's parameters; for example, loginByCode(t, s, u, p, cb) sends (t, p, u,
        // s).
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().registerPhone(tel,password,userType,sms);
        call.enqueue(createCallback(false, callback, listener));
    }


    /**
     * 用户退出接口
     */
    public void logout(String uid, String token, String orderId, final LoginCallback callback) {
        // Only the fact of success is reported; nothing in the response body is read.
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                callback.onLogoutSuccess();
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }
        };
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().logout(uid,token,orderId);
        call.enqueue(createCallback(false, callback, listener));
    }


    /**
     * 根据code 获得微信的token
     */
    public void fetchWeChatToken(String appid, String secret, String code,String grant_type,final LoginCallback callback) {
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().getWeixinAccessToken(appid,secret,code,grant_type);
        // The WeChat requests use a plain Retrofit Callback, so the body is the WeChat JSON
        // itself, read by its field names. Retrofit sends HTTP error statuses to onResponse with no
        // body, reported as a failure there; onFailure covers only transport or conversion failures.
        call.enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                if (response.body() == null) {
                    callback.onFailure(response.message());
                    return;
                }
                // The org.json body is turned back into text and reparsed with fastjson; any of
                // the four keys missing from the reply comes out as null from getString rather
                // than failing.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                String accessToken = jsonObject.getString("access_token");
                String refreshToken = jsonObject.getString("refresh_token");
                String openId = jsonObject.getString("openid");
                String unionId = jsonObject.getString("unionid");
                callback.onWeChatToken(accessToken, refreshToken,openId,unionId);
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                // t.getMessage() can be null for exceptions built without a message, so onFailure
                // implementations should allow a null string.
                callback.onFailure(t.getMessage());
            }
        });
    }


    /**
     * 根据token 获得微信的用户信息
     */
    public void fetchWeChatUserInfo(String access_token, String openid, String lang, String grant_type, final LoginCallback callback) {
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().getWeixinUserInfo(access_token,openid,lang,grant_type);
        call.enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                if (response.body() == null) {
                    callback.onFailure(response.message());
                    return;
                }
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                String openid = jsonObject.getString("openid");
                String nickname = jsonObject.getString("nickname");
                String headimgurl = jsonObject.getString("headimgurl");
                // getString gives the text form of whatever value the reply holds, so a numeric
                // sex such as 1 arrives as "1".
                String sex = jsonObject.getString("sex");
                callback.onWeChatUserInfo(openid, nickname,headimgurl,sex);
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }


    /**
     * 保存用户的身份类型
     * @param user     用户
     * @param callback 回调
     */
    public void saveUserType(final User user, final LoginCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                // The same User object passed in is handed back; the response body is not read, so
                // nothing the server returns reaches the caller.
                callback.onUserTypeSaved(user);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }
        };
        // Whatever getType returns is turned into its string form by concatenation with an empty
        // string; for example, 2 is sent as "2".
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().saveLoginType(user.getType() + "", user.getUid());
        call.enqueue(createCallback(false, callback, listener));

    }

    /**
     * 绑定第三方账号
     */
    public void bindThirdParty(final User user, String clientId, String platform, String unionId, final LoginCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                callback.onBindThirdPartySuccess(user);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {

            }
        };
        // This request goes through the user API rather than the login API used by the other
        // requests in this class.
        Call<org.json.JSONObject> call = ApiClient.getInstance().getUserApi().bindThirdParty(user.getUid(),user.getUid(),clientId,platform,unionId);
        call.enqueue(createCallback(false, callback, listener));
    }


    /**
     * 账号密码登录
     */
    public void loginByAccount(String username, String password, final LoginCallback callback) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                // This login sends only the user name and password, and the user is parsed from
                // attributes.
                User user = JSON.parseObject(baseCallModel.attributes.toString(),User.class);
                callback.onLoginSuccess(user);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }
        };
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().loginByPhone(username,password);
        call.enqueue(createCallback(false, callback, listener));
    }



    /**
     * 用户登录
     */
    public void registerUser(String openId, String nickname, String headImgUrl, String gender, String loginType, final LoginCallback callback) {

        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseCallModel baseCallModel) {
                // A third-party registration is reported through onLoginSuccess, the same as a
                // password login, so callers cannot tell the two apart by callback.
                User user = JSON.parseObject(baseCallModel.attributes.toString(),User.class);
                callback.onLoginSuccess(user);
            }

            @Override
            public void onResult(com.alibaba.fastjson.JSONObject jsonObject, com.alibaba.fastjson.JSONObject attributes) {
            }
        };

        // The API takes loginType first, which is a different order from this method's parameters.
        Call<org.json.JSONObject> call = ApiClient.getInstance().getLoginApi().loginAssociated(loginType,openId,nickname,headImgUrl,gender);
        call.enqueue(createCallback(false, callback, listener));
    }

    /**
     * Implementers must handle every outcome below plus the inherited ModelCallback methods. Each
     * LoginModel method triggers exactly one of these on success. Of this class's methods, only
     * login calls onError directly.
     */
    public interface LoginCallback extends ModelCallback {
        /**
         * 用户退出接口
         */
        void onLogoutSuccess();
        /**
         * 登陆成功处理
         */
        void onLoginSuccess(User user);
        /**
         * 获取微信token
         */
        void onWeChatToken(String token, String refreshToken, String openId, String unionId);
        /**
         * 绑定成功处理
         */
        void onBindSuccess(User user);
        /**
         * 获取微信用户信息
         */
        void onWeChatUserInfo(String openid, String nickname, String headimgurl, String sex);
        /**
         * 错误处理
         */
        void onError(String errorInfo);
        /**
         * 已保存用户的身份类型
         */
        void onUserTypeSaved(User user);
        /**
         * 第三方登录之后绑定
         */
        void onBindThirdPartySuccess(User user);
    }

}
