/*
 * Holds the current user, parsed from the JSON that AppHelper stores, and the book shown on the
 * book home screen, in static fields shared by all screens. The user changes only in refresh. App
 * calls refresh at start, and AppHelper calls it after each login change.
 */
package com.evrovo.fhyy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.framework.model.User;

/**
 * 当前登录用户
 */
public class UserSession {
    /**
     * Null whenever the stored login flag is false or the stored JSON is empty.
     */
    private static User user;
    private static BookInfoItem currentBook;

    /**
     * 课本类型（教材）
     */
    private static final String BOOK_TYPE = "1";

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

    /**
     * A null user or a null type counts as not a teacher.
     */
    public static boolean isTeacher() {
        return user != null && user.getType() != null
                && user.getType() == User.eUserType.ETEACHER.getKey();
    }

    /**
     * 从保存的登录信息重新读取用户
     */
    public static void refresh() {
        String json = AppHelper.getUserInfo(App.getAppContext());
        // Both the flag and non-empty JSON are required. After setLoginState(false) the user
        // becomes null even though the JSON is still stored.
        user = AppHelper.isLogin(App.getAppContext()) && !TextUtils.isEmpty(json)
                ? JSON.parseObject(json, User.class) : null;
    }

    /**
     * 课本首页当前显示的课本，未加载时为 null
     */
    public static BookInfoItem getCurrentBook() {
        return currentBook;
    }

    public static void setCurrentBook(BookInfoItem book) {
        currentBook = book;
    }

    /**
     * 课本列表请求的课本类型
     */
    public static String getBookType() {
        return BOOK_TYPE;
    }
}
