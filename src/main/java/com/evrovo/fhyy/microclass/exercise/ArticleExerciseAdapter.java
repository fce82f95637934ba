/*
 * Binds a list of ArticleItem rows in which each item's own view type picks the layout: -1 a
 * segment, 0 a header text, 1 a title text, 3 a square picture, 4 an add-picture button, and any
 * other type a horizontal line. convert reads the type again for each position and fills only the
 * views that layout holds. The add-picture button reports its position to the listener given at
 * construction, with action 0. The picture side is computed once in the constructor and applied to
 * recycled image views whose size differs.
 */
package com.evrovo.fhyy.microclass.exercise;

import android.content.Context;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.microclass.exercise.model.ArticleItem;

import java.util.List;

/**
 * 文章习题列表的adapter
 */
public class ArticleExerciseAdapter extends BaseRecyclerAdapter<ArticleItem> {

    public ArticleExerciseAdapter(Context context, List<ArticleItem> datas, com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener) {
        super(context, datas);
        this.listener = listener;
        // The picture side is the screen width less 20dp, passed through CommonUtils.divide with
        // 1.0 and 1.0. It is computed only here and never updated afterwards.
        itemWidth = CommonUtils.divide(CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 20), 1.0, 1.0);
    }

    com.evrovo.fhyy.framework.widget.rview.OnItemClickListener listener;

    int itemWidth = 0;

    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = R.layout.list_horizontal_line_item;
        switch (viewType) {
            case -1:
                layoutId = R.layout.list_segment_item;
                break;
            case 0:
                layoutId = R.layout.simple_txt_header_item;
                break;
            case 1:
                layoutId = R.layout.simple_txt_title_item;
                break;
            case 3:
                layoutId = R.layout.simple_pic_item;
                break;
            case 4:
                layoutId = R.layout.article_exercise_addimg_item;
                break;
        }
        return layoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the base class decides the type; otherwise each item carries its own
        // type, so the order of the data list alone fixes the row layouts.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }

    @Override
    public void convert(final ViewHolder holder, final int position, ArticleItem item) {
        switch (getItemViewType(position)) {
            case 0: //标题
                holder.getTextView(R.id.header_tv).setText(item.getTitle());
                break;
            case 1: //说明
                holder.getTextView(R.id.sub_tv).setText(item.getTitle());
                break;
            case 3://图片
                // Width and height are both set, which keeps the picture square; the check skips
                // rewriting layout params when a recycled view already has this size.
                if (holder.getImageView(R.id.pic_iv).getLayoutParams().width != itemWidth) {
                    holder.getImageView(R.id.pic_iv).getLayoutParams().width = itemWidth;
                    holder.getImageView(R.id.pic_iv).getLayoutParams().height = itemWidth;
                }
                // Without a user image, no load is started for this row.
                if (item.getUserImage() != null) {
                    ImageLoader.loadImage(context, holder.getImageView(R.id.pic_iv), item.getUserImage());
                }
                break;
            case 4://添加图片
                // The handler is replaced on every bind, so a tap reports the position from this
                // row's latest bind.
                holder.getView(R.id.article_exercise_add_iv).setOnClickListener(new View.OnClickListener() {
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
