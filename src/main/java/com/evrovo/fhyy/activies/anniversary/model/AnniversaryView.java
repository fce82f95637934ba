/*
 * Screen callbacks driven by AnniversaryPresenter: paged record lists with index, page count and
 * total, luck records, like lists and HTTP errors, on top of BaseView's loading indicator.
 */
package com.evrovo.fhyy.activies.anniversary.model;

import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryLikeItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.AnniversaryRecordItem;
import com.evrovo.fhyy.activies.anniversary.model.bean.LuckRecordItem;
import com.evrovo.fhyy.framework.base.BaseView;
import com.evrovo.fhyy.framework.base.HttpErrorItem;

import java.util.List;

public interface AnniversaryView extends BaseView {
    /**
     * total is 0 when loadMore finds no further page to request.
     */
    void showRecords(List<AnniversaryRecordItem> items, int pageIndex, int pageCount, int total);

    void showLuckRecords(List<LuckRecordItem> items);

    void showLikes(List<AnniversaryLikeItem> items);

    void showError(HttpErrorItem httpErrorItem);
}
