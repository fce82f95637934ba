/*
 * Stores the login user JSON and a login flag through CommonUtils. Every write then calls
 * UserSession.refresh, so the in-memory user matches what was saved. The class also holds small
 * helpers: gender normalizing, file URL completion, MD5 keys for downloads, and closing the
 * loading dialog of the top activity.
 */
package com.evrovo.fhyy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.framework.utils.ActivityCollector;
import com.evrovo.fhyy.framework.utils.CommonUtils;

import java.security.MessageDigest;

/**
 * 登录信息保存与常用转换
 */
public class AppHelper {
    /**
     * These preference keys are read back by getUserInfo and isLogin for UserSession.refresh, so
     * renaming either one stops logins that were already stored from being found.
     */
    private static final String USER_INFO = "USER_INFO";
    private static final String LOGIN_STATE = "LOGIN_STATE";

    /**
     * 保存登录用户并设为已登录，UserSession 立即可见
     */
    public static void saveUserInfo(Context context, String json) {
        CommonUtils.saveString(context, USER_INFO, json);
        CommonUtils.saveBoolean(context, LOGIN_STATE, true);
        UserSession.refresh();
    }

    static String getUserInfo(Context context) {
        return CommonUtils.getString(context, USER_INFO, "");
    }

    static boolean isLogin(Context context) {
        return CommonUtils.getBoolean(context, LOGIN_STATE, false);
    }

    public static void setLoginState(Context context, boolean login) {
        CommonUtils.saveBoolean(context, LOGIN_STATE, login);
        UserSession.refresh();
    }

    /**
     * 第三方返回的性别转为 男/女
     */
    public static String formatGender(String gender) {
        if ("男".equals(gender) || "m".equalsIgnoreCase(gender) || "1".equals(gender)) {
            return "男";
        }
        if ("女".equals(gender) || "f".equalsIgnoreCase(gender) || "2".equals(gender)) {
            return "女";
        }
        // Any other value, null included, is returned unchanged. For example, "F" gives 女 and "0"
        // stays "0".
        return gender;
    }

    /**
     * 文件相对路径补全为完整地址，完整地址原样返回
     */
    public static String resolveFileUrl(String path) {
        // Null or empty paths come back as they are, and so do full http or https addresses.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Only one leading slash is dropped, so "/img/a.png" becomes the base URL followed by
        // "img/a.png".
        return UrlConfig.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 下载任务的键：地址的 MD5
     */
    public static String convertUrl(String url) {
        try {
            // String.valueOf turns a null url into "null" before hashing. The 16-byte MD5 digest
            // becomes a 32-character hex key.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and prints a negative byte as unsigned: 0x05 becomes
                // "05" and -1 becomes "ff".
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * 关闭当前界面的加载框
     */
    public static void dismissLoadingDialog() {
        // Only the topmost activity is checked, and nothing happens when peek returns something
        // that is not a BaseView, null included.
        Activity activity = ActivityCollector.INSTANCE.peek();
        if (activity instanceof BaseView) {
            ((BaseView) activity).hideLoading();
        }
    }
}
