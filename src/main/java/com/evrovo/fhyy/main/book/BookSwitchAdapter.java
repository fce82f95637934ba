/*
 * Binds the book cover, name and a selection mask for the book-switch grid by comparing each
 * item's id with the single selected id held by the adapter. setSelectedId only changes the stored
 * id, so the caller must notify the affected rows for the change to be drawn.
 */
package com.evrovo.fhyy.main.book;

import android.content.Context;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.book.BookInfoItem;
import com.evrovo.fhyy.framework.adapter.BaseListAdapter;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;

import java.util.List;

/**
 * 课本切换列表适配器
 */
public class BookSwitchAdapter extends BaseListAdapter<BookInfoItem> {

    private String selectedId;

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public BookSwitchAdapter(Context context, List<BookInfoItem> listBooks,String selectedId) {
        super(context, listBooks);
        this.selectedId=selectedId;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.book_switch_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, BookInfoItem item) {
        // The selected flag drives any state-list drawables of the row, and the same comparison
        // below shows the mask; a null selectedId matches no item.
        holder.itemView.setSelected(item.getId().equals(selectedId));
        ImageLoader.loadImage(holder.getImageView(R.id.iv_book_pic), item.getImage());
        if(item.getId().equals(selectedId)) {
            holder.getView(R.id.book_mask_box).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.book_mask_box).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.iv_book_name).setText(item.getName());
    }
}
