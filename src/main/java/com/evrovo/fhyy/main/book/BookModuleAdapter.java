/*
 * Binds module rows in a two-column grid, sizing each image from the screen width and showing a
 * blinking marker on modules that report new messages. Sizes are computed once in the constructor
 * and applied to recycled holders only when they differ.
 */
package com.evrovo.fhyy.main.book;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 模块列表数据适配器
 */
public class BookModuleAdapter extends BaseRecyclerAdapter<BookModelItem> {

    private int itemWidth = 0;
    private int itemHeight = 0;



    public BookModuleAdapter(Context context, List<BookModelItem> listData) {
        super(context, listData);
        // The width starts from the screen width minus 30dp and is passed to CommonUtils.divide
        // with 2 and 1; the height is then derived from that width with 342 and 239.
        itemWidth = CommonUtils.divide(CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 30), 2, 1);
        itemHeight = CommonUtils.divide(itemWidth, 342, 239);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.book_module_item;
    }

    @Override
    public void convert(final ViewHolder holder, int position, BookModelItem item) {
        if (holder.getView(R.id.module_Img).getLayoutParams().width != itemWidth) {
            holder.getView(R.id.module_Img).getLayoutParams().width = itemWidth;
            holder.getView(R.id.module_Img).getLayoutParams().height = itemHeight;
        }
        if(item.isHasNewMessage()){
            holder.getView(R.id.model_message).setVisibility(View.VISIBLE);
            // Alpha runs from 1 to 0 over 800ms and back in reverse without end, so one blink
            // cycle lasts 1.6s; each bind starts a new animation on the marker.
            Animation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(800); //You can manage the blinking time with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            holder.getView(R.id.model_message).startAnimation(anim);

        } else{
            holder.getView(R.id.model_message).setVisibility(View.GONE);
            // A recycled holder may still carry the blink from an item bound earlier, so the
            // animation is cleared whenever the marker is hidden.
            holder.getView(R.id.model_message).clearAnimation();
        }
        holder.getTextView(R.id.module_Name).setText(item.getName());
        ImageLoader.loadImage(context, holder.getImageView(R.id.module_Img), item.getImage());
    }

}
