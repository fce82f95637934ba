/*
 * Fills rows of a recycler list with combined news entries. getItemLayoutId gives the same row
 * layout for every view type, and convert copies one item's image, title, summary, type name, hit
 * text and date into the matching views of that row.
 */
package com.evrovo.fhyy.news;

import android.content.Context;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.news.model.NewsAllListItem;

import java.util.List;

public class NewsAllListAdapter  extends BaseRecyclerAdapter<NewsAllListItem> {

    public NewsAllListAdapter(Context context, List<NewsAllListItem> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.extracurricular_appnews_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, NewsAllListItem item) {
        ImageLoader.loadImage(context, holder.getImageView(R.id.appnews_iv), item.getImage());
        holder.getTextView(R.id.appnews_title_tv).setText(item.getTitle());
        holder.getTextView(R.id.appnews_remarks_tv).setText(item.getSummary());
        holder.getTextView(R.id.appnews_type_tv).setText(item.getTypeName());
        // Hits come from getHitsZh, which is passed to setText directly, so the adapter does no
        // number-to-text conversion here.
        holder.getTextView(R.id.hits_tv).setText(item.getHitsZh());
        holder.getTextView(R.id.appnews_date).setText(item.getDate());
    }
}
