package com.evrovo.fhyy.microclass.view;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import java.util.List;

/**
 * 系列微课列表视图
 */
public interface SeriesListView extends BaseView {

    /**
     * 显示系列微课列表
     */
    void showSeriesList(Integer courseCount, List<MicroClassSeriesListItem> seriesList, int currentPage, int totalPage);

    /**
     * The series list request failed on refresh or load-more. Screens that load no series list
     * keep this empty default.
     */
    default void showError(HttpErrorItem error) {
    }

}
