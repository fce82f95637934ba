/*
 * Renders a series list that starts with a header row followed by one card per series. Layouts are
 * chosen by each item's own view type, as in DirectoryAdapter but without type 2. Type-0 rows
 * summarize the user's course count, fixed at construction. Type-1 rows fill a card with title,
 * description, counts, prices and cover. Rows of other types keep their layout but bind nothing.
 */
package com.evrovo.fhyy.microclass.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassListItem;

import java.util.List;

public class MySeriesAdapter extends BaseRecyclerAdapter<MicroClassListItem> {

    /**
     * The course count shown in the header: -1 means loading it failed, 0 means none, and any
     * other value is printed as a total. This matches the -1 that MicroClassPresenter reports to
     * its view when the count request fails.
     */
    private final int count;

    public MySeriesAdapter(Context context, List<MicroClassListItem> list, int count) {
        super(context, list);
        this.count = count;
    }

    @Override
    public int getItemLayoutId(int viewType) {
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
            default:
                break;
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder holder, int position, MicroClassListItem item) {
        switch (getItemViewType(position)) {
            case 0:
                TextView mMyClassTv = holder.getTextView(R.id.tv_my_class);
                // For example, a count of 3 shows 共3个学习课程; these strings are literals, not
                // resources.
                switch (count) {
                    case -1:
                        mMyClassTv.setText("获取我的课程数失败");
                        break;
                    case 0:
                        mMyClassTv.setText("你还没有添加课程");
                        break;
                    default:
                        mMyClassTv.setText("共" + count + "个学习课程");
                        break;
                }
                break;
            case 1:
                holder.getTextView(R.id.title_tv).setText(item.getSeriesListItem().getTitle());
                holder.getTextView(R.id.description_tv).setText(item.getSeriesListItem().getDescription());
                holder.getTextView(R.id.time_tv).setText(item.getSeriesListItem().getVedioNum());
                holder.getTextView(R.id.read_tv).setText(item.getSeriesListItem().getViewNum());
                holder.getTextView(R.id.buynum_tv).setText(item.getSeriesListItem().getBuyNum());
                // The full price gets the 原价:¥ prefix and is struck through below, while the
                // discounted price gets only ¥. A price of 99 shows as 原价:¥99.
                holder.getTextView(R.id.price_tv).setText("原价:¥"+ item.getSeriesListItem().getPrice());
                holder.getTextView(R.id.discountprice_tv).setText("¥"+ item.getSeriesListItem().getDiscountPrice());
                ImageLoader.loadImage(context, holder.getImageView(R.id.series_iv), item.getSeriesListItem().getTitleImg());
                // These flags replace the paint's flags on each bind; ANTI_ALIAS_FLAG is included
                // so text smoothing is kept alongside the line.
                holder.getTextView(R.id.price_tv).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中间横线
                break;
        }
    }

}
