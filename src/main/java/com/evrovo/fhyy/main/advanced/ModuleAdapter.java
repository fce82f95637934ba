/*
 * Binds each ModuleItem to the single advanced_module_item layout. The item's thumbImg is loaded
 * into module_iv through ImageLoader, and its name goes into module_name_tv.
 */
package com.evrovo.fhyy.main.advanced;

import android.content.Context;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.main.advanced.model.ModuleItem;

import java.util.List;

/**
 * The module grid of the advanced tab: each module's icon and name.
 */
public class ModuleAdapter extends BaseRecyclerAdapter<ModuleItem> {

    public ModuleAdapter(Context context, List<ModuleItem> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.advanced_module_item;
    }

    @Override
    public void convert(ViewHolder holder, int position, ModuleItem item) {
        ImageLoader.loadImage(context, holder.getImageView(R.id.module_iv), item.getThumbImg());
        holder.getTextView(R.id.module_name_tv).setText(item.getName());
    }
}
