package com.evrovo.fhyy.main.model.listener;

import com.evrovo.fhyy.main.find.model.bean.BannerItem;

/**
 * Callbacks from the book tab's adapter to BookFragment.
 */
public interface CategoryClickListener {
    void onBannerClick(BannerItem bannerItem);

    void onTypeClick(int position);

    void onChildClick(int position, int index);

    void onTitleClick(int position);
}
