/*
 * The loading and toast calls shared by activities, fragments and dialogs.
 */
package com.evrovo.fhyy.framework.base;

/**
 * 视图基础接口：加载框与提示
 */
public interface BaseView {
    void showLoading();

    void showLoading(String msg);

    void showLoading(int resId);

    void hideLoading();

    void showToast(String msg);
}
