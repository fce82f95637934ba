/*
 * Binds each comment item into one item_microclass_comment row, showing the poster's photo and
 * name, the comment text and the update date. The base adapter takes the row layout from
 * getItemLayoutId and calls convert once for each bound position.
 */
package com.evrovo.fhyy.microclass.adapter;

import android.content.Context;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassCommonItem;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<MicroClassCommonItem> {

    public CommentAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_microclass_comment;
    }

    @Override
    public void convert(ViewHolder holder, int position, MicroClassCommonItem item) {
        // getUser() is dereferenced here for the photo and again below for the name, so every item
        // in the list needs a user.
        ImageLoader.loadImage(holder.getImageView(R.id.iv_userhead), item.getUser().getPhoto());
        holder.getTextView(R.id.tv_content).setText(item.getContent());
        holder.getTextView(R.id.tv_name).setText(item.getUser().getName());
        holder.getTextView(R.id.tv_time).setText(item.getUpdateDate());
    }
}
