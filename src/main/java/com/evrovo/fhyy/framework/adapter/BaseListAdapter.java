/*
 * An abstract adapter that adds nothing: subclasses get all their behaviour from
 * BaseRecyclerAdapter through the same constructor.
 */
package com.evrovo.fhyy.framework.adapter;

import android.content.Context;

import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 简单列表适配器，与 BaseRecyclerAdapter 用法相同
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
