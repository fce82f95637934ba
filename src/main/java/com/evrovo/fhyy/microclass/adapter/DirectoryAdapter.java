/*
 * Renders a mixed list in which each item carries its own view type. Types -1, 0, 1 and 2 map to
 * separate layouts, and any other type maps to a horizontal divider. Only type-2 rows are filled
 * in convert: each shows a chapter title plus either a lock image or a free label. Taps on the
 * lock image go to the listener passed in at construction.
 */
package com.evrovo.fhyy.microclass.adapter;

import android.content.Context;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassListItem;

import java.util.List;

public class DirectoryAdapter extends BaseRecyclerAdapter<MicroClassListItem> {

    /**
     * Receives the adapter position and 0 when a lock image is tapped; if it is null, taps are
     * ignored.
     */
    private com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener;

    public DirectoryAdapter(Context context, List<MicroClassListItem> list, com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Starts from the divider layout, so an unlisted view type such as 5 falls back to it.
        int id = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                id = R.layout.list_segment_item;
                break;
            case 0:
                id = R.layout.microclass_myseries_item;
                break;
            case 1:
                id = R.layout.microclass_serieslist_item;
                break;
            case 2:
                id = R.layout.microclass_directory_item;
                break;
            default:
                break;
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself; with an empty list the base class decides.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder holder, final int position, MicroClassListItem item) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2:
                if (item.getSeriesListItem() != null) {
                    holder.getTextView(R.id.title_tv).setText(item.getSeriesListItem().getTitle());
                }

                // A non-zero right image shows the lock view, is loaded into it and hides the free
                // label; zero shows the label instead. Both visibilities are set on every bind
                // because rows are reused.
                if (item.getRightImg() != 0) {
                    holder.getView(R.id.lock_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.free_tv).setVisibility(View.GONE);
                    ImageLoader.loadImage(context, holder.getImageView(R.id.lock_iv), item.getRightImg());
                } else {
                    holder.getView(R.id.lock_iv).setVisibility(View.GONE);
                    holder.getView(R.id.free_tv).setVisibility(View.VISIBLE);
                }

                // The listener is reattached on each bind and captures that bind's final position,
                // so the reported index is the position at bind time.
                holder.getView(R.id.lock_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position, 0);
                        }
                    }
                });
                break;
        }

    }

}
