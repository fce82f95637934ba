/*
 * Pull-to-refresh container that also puts a scroll listener on each RecyclerView among its direct
 * children, for loading more at the bottom. The listener is hooked up after inflation or when the
 * load listener is set, whichever first finds a RecyclerView. The loading flag makes onLoad fire
 * once per bottom reach until the caller clears it with setLoading(false).
 */
package com.evrovo.fhyy.framework.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新容器；内部列表滚到底部时回调 OnLoadListener.onLoad
 */
public class PullDownListView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * Set to true just before onLoad fires and held until setLoading(false), which blocks further
     * onLoad calls meanwhile.
     */
    private boolean loading;
    private RecyclerView attached;

    public PullDownListView(Context context) {
        super(context);
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
        // onFinishInflate runs only for XML inflation, so trying here also covers a list added in
        // code before the listener is set.
        attachList();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachList();
    }

    private void attachList() {
        // Once a list has been attached this returns at once, so the scroll listener is never
        // added twice; if no RecyclerView was found, a later call tries again.
        if (attached != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                attached = (RecyclerView) child;
                attached.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Fires only on a downward scroll (dy > 0) that leaves no more content
                        // below, which is what canScrollVertically(1) returning false means.
                        if (dy > 0 && !loading && onLoadListener != null && !recyclerView.canScrollVertically(1)) {
                            loading = true;
                            onLoadListener.onLoad();
                        }
                    }
                });
            }
        }
    }
}
