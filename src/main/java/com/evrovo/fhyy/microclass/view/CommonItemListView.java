package com.evrovo.fhyy.microclass.view;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassCommonItem;

import java.util.List;

/**
 * 微课评论列表视图
 */
public interface CommonItemListView extends BaseView {

    /**
     * 显示微课评论列表
     */
    void showCommonItems(List<MicroClassCommonItem> commonItems,int currentPage,int totalPage);

    /**
     * The list request failed on refresh or load-more.
     */
    void showError(HttpErrorItem error);

}
