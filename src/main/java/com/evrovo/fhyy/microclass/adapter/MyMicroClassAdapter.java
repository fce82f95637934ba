/*
 * Binds each of the user's course entries into one microclazz_my_list_item row. Cover image,
 * title, description, video count, view count and buy count are all read from the nested course
 * object.
 */
package com.evrovo.fhyy.microclass.adapter;

import android.content.Context;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.model.bean.MyMicroClassListItem;

import java.util.List;

public class MyMicroClassAdapter extends BaseRecyclerAdapter<MyMicroClassListItem> {
    public MyMicroClassAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.microclazz_my_list_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, MyMicroClassListItem item) {
        // getWeiClass() is called for every field, so an item without a nested course fails as
        // soon as it is bound.
        ImageLoader.loadImage(holder.getImageView(R.id.imageView) , item.getWeiClass().getTitleImg());
        holder.getTextView(R.id.tv_title).setText(item.getWeiClass().getTitle());
        holder.getTextView(R.id.tv_content).setText(item.getWeiClass().getDescription());
        holder.getTextView(R.id.tv_clazz_hour).setText(item.getWeiClass().getVedioNum());
        holder.getTextView(R.id.tv_read_times).setText(item.getWeiClass().getViewNum());
        holder.getTextView(R.id.tv_study_times).setText(item.getWeiClass().getBuyNum());
    }
}
