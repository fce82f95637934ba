package com.evrovo.fhyy.main.model.listener;

import com.evrovo.fhyy.main.find.model.bean.BannerItem;

/**
 * Callbacks from the advanced tab's adapter to AdvancedFragment.
 */
public interface AdvancedClickListener {
    void onBannerClick(BannerItem bannerItem);

    void onModuleClick(int position, int index);

    void onTitleRightClick(int position);

    void onMoreClick(int position);
}
