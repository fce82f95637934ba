/*
 * RecyclerView subclass that adds nothing; its three constructors only pass their arguments to
 * RecyclerView, so it can be created in code or inflated from XML with or without a default style.
 */
package com.evrovo.fhyy.framework.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 普通列表控件
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
