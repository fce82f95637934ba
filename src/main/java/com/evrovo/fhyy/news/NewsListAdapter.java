/*
 * Binds one news article to each list row. getItemLayoutId names the row layout, and convert
 * writes date, title, summary and hit count into the row, then loads or clears its image.
 */
package com.evrovo.fhyy.news;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.BaseListAdapter;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewsListItem> {

    public NewsListAdapter(Context context, List<NewsListItem> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.activity_news_list_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, NewsListItem item) {
        holder.getTextView(R.id.news_list_date).setText(item.getDate());
        holder.getTextView(R.id.news_list_title).setText(item.getTitle());
        holder.getTextView(R.id.news_list_summary).setText(item.getSummary());
        // Concatenation turns the hit value into a String, so the text overload of setText is used
        // rather than an int one.
        holder.getTextView(R.id.news_list_hits).setText(item.getHits()+"");
        // An image is loaded only when the item has a non-empty image value; otherwise a recycled
        // row's earlier image is cleared.
        if (!TextUtils.isEmpty(item.getImage()))
            ImageLoader.loadImage(holder.getImageView(R.id.news_list_image), item.getImage());
        else
            Glide.clear(holder.getImageView(R.id.news_list_image));
    }
}
