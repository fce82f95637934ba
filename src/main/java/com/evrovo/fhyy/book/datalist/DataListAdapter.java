/*
 * Binds DataListItem rows into a recycler list and picks each row's layout from the item's own
 * view type. Type 0 rows are expandable headers: the triangle turns 90 degrees and the title
 * changes colour when expanded. Type 1 rows are task rows with an optional action button, an
 * indent for child items, and either a download bar with a percentage or a subtitle. Type -1 and
 * any other type get a layout, but convert binds nothing for them. Action-button taps go to the
 * listener with the row position and 0.
 */
package com.evrovo.fhyy.book.datalist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.datalist.mvp.bean.DataListItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.OnItemClickListener;

import java.util.List;

public class DataListAdapter extends BaseRecyclerAdapter<DataListItem> {

    private com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener;

    /**
     * Computed once in the constructor: a 20dp indent in pixels, plus the two title colours for
     * collapsed and expanded headers.
     */
    private int indentPx;
    private int normalTextColor;
    private int selectedTextColor;

    public DataListAdapter(Context context, List<DataListItem> list, com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener) {
        super(context, list);
        this.listener = listener;
        indentPx = CommonUtils.dpToPx(context, 20);
        normalTextColor = ContextCompat.getColor(context, R.color.textPrimary);
        selectedTextColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Any type other than -1, 0 or 1 gets this horizontal-line layout.
        int layoutId = R.layout.list_horizontal_line_item;

        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 0:
                layoutId = R.layout.simple_list_item;
                break;
            case 1:
                layoutId = R.layout.item_module_download;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to the base type instead of indexing into datas.
        return datas.size() > 0 ? datas.get(position).getViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder holder, int position, DataListItem bean) {
        // Switches on getItemViewType, so the empty-list fallback type and type -1 skip all
        // binding.
        switch (getItemViewType(position)) {
            case 0:
                holder.getView(R.id.list_ll).setBackgroundResource(R.color.gray8);
                holder.getView(R.id.list_left_image).setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, holder.getImageView(R.id.list_left_image), R.drawable.icon_right_triangle);

                // Rotation and colour are set on every bind because a recycled view may still show
                // the previous item's expanded state.
                holder.getImageView(R.id.list_left_image).setRotation(bean.isExpanded() ? 90 : 0);
                holder.getTextView(R.id.list_content).setText(bean.getTitle());
                holder.getTextView(R.id.list_sub).setText(bean.getSubTitle());

                holder.getView(R.id.list_right_image).setVisibility(View.GONE);
                holder.getTextView(R.id.list_content).setTextColor(bean.isExpanded() ? selectedTextColor : normalTextColor);
                break;
            case 1:
                // An action icon of 0 means the row has no button.
                if (bean.getActionIcon() == 0) {
                    holder.getView(R.id.task_action_btn).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.task_action_btn).setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, holder.getImageView(R.id.task_action_btn), bean.getActionIcon());
                    // A new click listener is made on each bind and captures the position given at
                    // bind time.
                    holder.getView(R.id.task_action_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // The second argument is always 0 for this button.
                                listener.onItemClick(position, 0);
                            }
                        }
                    });
                }
                // While downloading, the bar and the percentage take the place of the subtitle.
                // Padding, title and message are set here too, because views are recycled.
                if (bean.isDownloading()) {
                    holder.getView(R.id.task_pb).setVisibility(View.VISIBLE);
                    ((ProgressBar) holder.getView(R.id.task_pb)).setProgress(bean.getProgress());
                    // A progress of 42 shows as "42%".
                    holder.getTextView(R.id.task_status_tv).setText(bean.getProgress() + "%");
                    holder.getView(R.id.content_ll).setPadding(bean.isChild() ? indentPx : 0, 0, 0, 0);
                    holder.getTextView(R.id.task_name_tv).setText(bean.getTitle());
                    holder.getView(R.id.message_tv).setVisibility(TextUtils.isEmpty(bean.getMessage()) ? View.GONE : View.VISIBLE);
                    holder.getTextView(R.id.message_tv).setText(bean.getMessage());
                    break;
                } else {
                    if (bean.isChild()) {
                        holder.getView(R.id.content_ll).setPadding(indentPx, 0, 0, 0);
                    } else {
                        holder.getView(R.id.content_ll).setPadding(0, 0, 0, 0);
                    }
                    holder.getTextView(R.id.task_name_tv).setText(bean.getTitle());
                    holder.getTextView(R.id.task_status_tv).setText(bean.getSubTitle());
                    // Hides a bar that an earlier downloading bind may have left visible on this
                    // recycled view.
                    holder.getView(R.id.task_pb).setVisibility(View.GONE);

                    // TextUtils.isEmpty hides the message for both null and "".
                    holder.getView(R.id.message_tv).setVisibility(TextUtils.isEmpty(bean.getMessage()) ? View.GONE : View.VISIBLE);
                    holder.getTextView(R.id.message_tv).setText(bean.getMessage());
                }
                break;
        }
    }
}
