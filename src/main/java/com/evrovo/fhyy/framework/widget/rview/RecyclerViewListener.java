/*
 * Callbacks from MRecyclerView for refresh, load more and tip taps.
 */
package com.evrovo.fhyy.framework.widget.rview;

/**
 * MRecyclerView 的下拉刷新、加载更多与提示点击
 */
public interface RecyclerViewListener {
    void onRefresh();

    void onLoadMore();

    void onTipsClick(MRecyclerTipsItem tipsItem);
}
