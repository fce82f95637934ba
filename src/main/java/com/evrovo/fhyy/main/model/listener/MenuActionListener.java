/*
 * Callbacks a menu adapter uses to report selections, sub-item clicks, banner clicks and data
 * changes to its host.
 */
package com.evrovo.fhyy.main.model.listener;

import com.evrovo.fhyy.main.find.model.bean.BannerItem;

public interface MenuActionListener {
    void onItemSelect(int position);

    void onSubItemClick(int position, int index);

    void onBannerClick(BannerItem bannerItem);

    void onDataChanged(int type);
}
