/*
 * Builds every server address from one base URL: the fhyy.server system property when it is set
 * and non-empty, otherwise the built-in default. Each page URL appends its fixed h5 path to
 * getBaseUrl on every call, so a change to the property shows up in later calls.
 */
package com.evrovo.fhyy.framework.model;

import android.text.TextUtils;

/**
 * 服务器地址配置。系统属性 fhyy.server（如 http://127.0.0.1:8080/）设置后，所有请求都发往该地址。
 */
public class UrlConfig {
    public static final String SERVER_PROPERTY = "fhyy.server";
    private static final String DEFAULT_BASE_URL = "https://app.service.example/";

    /**
     * 系统属性设置的服务器地址，未设置时为 null
     */
    public static String getServerOverride() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        // A trailing slash is added when missing, so an appended path such as h5/questions.html is
        // never glued onto the port or last path segment.
        return server.endsWith("/") ? server : server + "/";
    }

    public static String getBaseUrl() {
        String server = getServerOverride();
        return server != null ? server : DEFAULT_BASE_URL;
    }

    /**
     * 常见问题
     */
    public static String getQuestionsUrl() {
        return getBaseUrl() + "h5/questions.html";
    }

    /**
     * 用户协议
     */
    public static String getUserGuideUrl() {
        return getBaseUrl() + "h5/userGuide.html";
    }

    /**
     * 支付说明
     */
    public static String getPayExplainUrl() {
        return getBaseUrl() + "h5/payExplain.html";
    }

    /**
     * 友情链接
     */
    public static String getFriendLinkUrl() {
        return getBaseUrl() + "h5/friendLink.html";
    }
}
