/*
 * Callbacks a presenter drives for the user's own micro-class list: one delivers a page of items
 * with the current and total page numbers, the other a request error.
 */
package com.evrovo.fhyy.microclass.view;

import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;

import java.util.ArrayList;

/**
 * 我的微课视图
 */
public interface MyMicroClassView extends BaseView {

    /**
     * 显示我的微课列表
     */
    void showMyMicroClasses( ArrayList<MyMicroClassListItem> modelList, int currentPage, int totalPage);

    void showError(HttpErrorItem error);

}
