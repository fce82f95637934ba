package com.evrovo.fhyy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.framework.model.User;

/**
 * 当前登录用户
 */
public class UserSession {
    private static User user;

    /**
     * 已登录用户，未登录时为 null
     */
    public static User getUser() {
        return user;
    }

    /**
     * 已登录用户的 id，未登录时为 ""
     */
    public static String getUserId() {
        return user != null && user.getUid() != null ? user.getUid() : "";
    }

    public static boolean isTeacher() {
        return user != null && user.getType() != null
                && user.getType() == User.eUserType.ETEACHER.getKey();
    }

    /**
     * 从保存的登录信息重新读取用户
     */
    public static void refresh() {
        String json = AppHelper.getUserInfo(App.getAppContext());
        user = AppHelper.isLogin(App.getAppContext()) && !TextUtils.isEmpty(json)
                ? JSON.parseObject(json, User.class) : null;
    }
}
