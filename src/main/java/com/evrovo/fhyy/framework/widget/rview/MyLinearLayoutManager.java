/*
 * LinearLayoutManager whose onLayoutChildren catches IndexOutOfBoundsException from the base
 * layout pass and prints its stack trace. That layout pass is then dropped instead of the
 * exception propagating.
 */
package com.evrovo.fhyy.framework.widget.rview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 布局时数据变化导致的越界不再使应用崩溃
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
