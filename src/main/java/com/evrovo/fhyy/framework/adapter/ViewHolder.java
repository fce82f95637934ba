/*
 * A RecyclerView holder that looks up each child view by id once per item view and keeps it in a
 * SparseArray. Every typed getter delegates to getView, so later calls for the same id skip
 * findViewById.
 */
package com.evrovo.fhyy.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;

/**
 * 列表项持有者：按 id 缓存子控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keys are view ids and values are the views found under itemView, filled lazily by getView.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // A missing id stores null, which SparseArray.get also returns for absent keys, so such an
        // id is searched again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    /**
     * The typed getters only fix T for getView, so each shares its cache.
     */
    public TextView getTextView(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public CheckBox getCheckBox(int id) {
        return getView(id);
    }

    public Button getButton(int id) {
        return getView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return getView(id);
    }

    public FrameLayout getFrameLayout(int id) {
        return getView(id);
    }

    public MRecyclerView getRecyclerView(int id) {
        return getView(id);
    }
}
