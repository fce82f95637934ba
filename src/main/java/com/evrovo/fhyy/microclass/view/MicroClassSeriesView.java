/*
 * Callbacks a series screen implements: showSeriesItem receives an item with its list position and
 * an autoPlay flag, and hasMore answers a yes/no query.
 */
package com.evrovo.fhyy.microclass.view;

import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

public interface MicroClassSeriesView extends BaseView {

    /**
     * 显示系列微课明细
     */
    void showSeriesItem(int position,MicroClassSeriesListItem seriesItem,boolean autoPlay);

    boolean hasMore();

}
