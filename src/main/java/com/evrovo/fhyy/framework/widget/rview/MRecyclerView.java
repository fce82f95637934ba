/*
 * A vertical LinearLayout that stacks a text refresh header, a RecyclerView, a tips panel that
 * takes the list's place, and a footer for loading or "no more" text. Pull-to-refresh works by
 * intercepting a downward drag while the list is at its top. Releasing after enough distance calls
 * refresh(), which notifies the listener. Load-more fires after a downward scroll or when
 * scrolling stops, if the list cannot scroll further down. The flags refreshing, loadingMore,
 * hasMore, loadingMoreEnabled and showNoMore are shared by updateFooter and checkLoadMore. Callers
 * end a request with refreshComplete, setHasMore or showTips, and adapter change or insert
 * notifications also clear loadingMore.
 */
package com.evrovo.fhyy.framework.widget.rview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.App;
import com.evrovo.fhyy.R;

/**
 * 带下拉刷新、加载更多与提示（空、错误、无网络）的列表。
 * 刷新头、提示与页脚在列表之外，所以 GridLayoutManager 的 SpanSizeLookup 只会遇到适配器自己的位置。
 */
public class MRecyclerView extends LinearLayout {

    /**
     * A release must exceed this distance to refresh. A third of it, which is 20 in integer
     * division, is the drag needed before the touch is intercepted.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final RecyclerView recyclerView;
    private final TextView headerView;
    private final LinearLayout tipsView;
    private final ImageView tipsImage;
    private final TextView tipsText;
    private final TextView footerView;
    private final LinearLayout footerContainer;

    private RecyclerViewListener listener;
    private boolean pullRefreshEnabled;
    private boolean loadingMoreEnabled;
    /**
     * Starts true so load-more can fire before the first setHasMore call.
     */
    private boolean hasMore = true;
    private boolean showNoMore = true;
    private boolean tipsEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Holds the item passed to showTips. It is null while tips are hidden or the loading text
     * shows, so tapping the loading panel sends nothing.
     */
    private MRecyclerTipsItem currentTips;
    /**
     * Y of the ACTION_DOWN recorded while pull refresh was armed; -1 means no drag is being
     * tracked.
     */
    private float downY = -1;

    public MRecyclerView(Context context) {
        this(context, null);
    }

    public MRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setPadding(pad, pad, pad, pad);
        headerView.setText(R.string.refreshing);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The list and the tips panel both use height 0 with weight 1. showTipsView and hideTips
        // toggle them so that only one is visible.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        addView(recyclerView, listParams);

        tipsView = new LinearLayout(context);
        tipsView.setOrientation(VERTICAL);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setPadding(pad, pad * 3, pad, pad * 3);
        tipsImage = new ImageView(context);
        tipsImage.setVisibility(GONE);
        tipsView.addView(tipsImage, new LayoutParams(dp(80), dp(80)));
        tipsText = new TextView(context);
        tipsText.setGravity(Gravity.CENTER);
        tipsText.setPadding(pad, pad, pad, pad);
        tipsView.addView(tipsText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsView.setVisibility(GONE);
        // Taps are forwarded only when a listener is set and a real tip item, not the loading
        // text, is showing.
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && currentTips != null) {
                    listener.onTipsClick(currentTips);
                }
            }
        });
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // The status text is the first child; views from addFooterView are added below it.
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(VERTICAL);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(pad, pad / 2, pad, pad / 2);
        footerView.setVisibility(GONE);
        footerContainer.addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Checking on idle catches a fling that came to rest at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only scrolling toward the end checks, so scrolling back up never triggers load
                // more.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 12dp at density 2.625 is 31.5, and adding 0.5
        // truncates to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /* RecyclerView ********************************************************** */

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            // Only full changes and inserts call onDataChanged. Removals and range changes fall
            // through to the observer's default methods and update nothing here.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    onDataChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onDataChanged();
                }
            });
        }
        // Runs even for a null adapter, so the tips and footer are re-evaluated for the new
        // adapter.
        onDataChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public int getScrollState() {
        return recyclerView.getScrollState();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    /* 刷新与加载更多 ********************************************************* */

    public void setRecyclerViewListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        updateFooter();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Also ends any load-more in progress, so reporting a page result clears the loading
        // footer as well.
        this.loadingMore = false;
        updateFooter();
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
        updateFooter();
    }

    public void setTipsEnabled(boolean enabled) {
        this.tipsEnabled = enabled;
        // Disabling hides a visible tip at once; enabling does not bring one back.
        if (!enabled) {
            hideTips();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 显示刷新头并通知 onRefresh
     */
    public void refresh() {
        // A refresh supersedes a pending load. While refreshing is true, both checkLoadMore and
        // the pull gesture are blocked.
        refreshing = true;
        loadingMore = false;
        headerView.setVisibility(VISIBLE);
        // With refreshing set, updateFooter hides the "no more" text.
        updateFooter();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 结束刷新或加载更多
     */
    public void refreshComplete() {
        refreshing = false;
        loadingMore = false;
        headerView.setVisibility(GONE);
        // Always hides tips and shows the list, even when it is empty, so a tip must be shown
        // after this call, not before.
        hideTips();
        updateFooter();
    }

    public void showLoading() {
        // Passes null as the item, so taps do nothing. It leaves the refresh state and the footer
        // untouched.
        showTipsView(null, getContext().getString(R.string.loading), 0);
    }

    public void showTips(MRecyclerTipsItem tipsItem) {
        // The refresh and load state is ended before the checks below, so this clears the state
        // even when tips are disabled or the item is null.
        refreshing = false;
        loadingMore = false;
        headerView.setVisibility(GONE);
        updateFooter();
        if (!tipsEnabled || tipsItem == null) {
            return;
        }
        showTipsView(tipsItem, tipsItem.getTipsText(), tipsItem.getImageResourceId());
    }

    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    /**
     * These factories read strings through the App context, so they need no view instance.
     */
    public static MRecyclerTipsItem getEmptyTip() {
        return new MRecyclerTipsItem().setTipsText(App.getAppContext().getString(R.string.tips_empty));
    }

    public static MRecyclerTipsItem getErrorTip() {
        return new MRecyclerTipsItem().setTipsText(App.getAppContext().getString(R.string.tips_error));
    }

    public static MRecyclerTipsItem getNoNetworkTip() {
        return new MRecyclerTipsItem().setTipsText(App.getAppContext().getString(R.string.tips_no_network));
    }

    private void showTipsView(MRecyclerTipsItem item, String text, int imageRes) {
        currentTips = item;
        tipsText.setText(text);
        if (imageRes != 0) {
            tipsImage.setImageResource(imageRes);
            tipsImage.setVisibility(VISIBLE);
        } else {
            tipsImage.setVisibility(GONE);
        }
        recyclerView.setVisibility(GONE);
        tipsView.setVisibility(VISIBLE);
    }

    private void hideTips() {
        currentTips = null;
        tipsView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    private void onDataChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Tips are hidden only once the adapter has items; a notification while the list is still
        // empty leaves the tip showing.
        if (adapter != null && adapter.getItemCount() > 0 && tipsView.getVisibility() == VISIBLE) {
            hideTips();
        }
        // Any change or insert notification counts as the end of a load-more.
        loadingMore = false;
        updateFooter();
    }

    private void updateFooter() {
        // Loading text takes priority. "No more" needs load-more enabled, no further pages,
        // showNoMore, no refresh running and at least one item, so an empty list never shows it.
        if (loadingMore) {
            footerView.setText(R.string.loading_more);
            footerView.setVisibility(VISIBLE);
        } else if (loadingMoreEnabled && !hasMore && showNoMore && !refreshing
                && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            footerView.setText(R.string.no_more);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    private void checkLoadMore() {
        // This guard allows only one onLoadMore at a time and none during a refresh.
        if (!loadingMoreEnabled || !hasMore || loadingMore || refreshing || listener == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // canScrollVertically(1) is false once the end of the content is fully in view.
        if (!recyclerView.canScrollVertically(1)) {
            // The flag is set before the callback, so scroll events during onLoadMore return at
            // the guard.
            loadingMore = true;
            updateFooter();
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Takes over the gesture only if the finger moved down more than dp(20) and
                    // the list is at its top. Upward or shorter moves stay with the list.
                    if (downY >= 0 && ev.getY() - downY > dp(PULL_DISTANCE_DP / 3)
                            && !recyclerView.canScrollVertically(-1)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // downY >= 0 means a drag began with a recorded down while refresh was allowed.
        if (pullRefreshEnabled && !refreshing && downY >= 0) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moves are consumed without moving anything; the header only appears once
                    // refresh runs.
                    return true;
                case MotionEvent.ACTION_UP:
                    float distance = ev.getY() - downY;
                    downY = -1;
                    // The drag must exceed dp(60). At density 3 that is 180px, so a 150px pull
                    // ends without refreshing.
                    if (distance > dp(PULL_DISTANCE_DP)) {
                        refresh();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
