/*
 * Binds the profile screen's RecyclerView rows, taking each row's type from its
 * ProfileCategoryItem. getItemViewType and getItemLayoutId turn that type into a layout. convert
 * fills only the header and menu rows; segment and line rows are static layouts with nothing to
 * bind.
 */
package com.evrovo.fhyy.main.profile;

import android.content.Context;
import android.text.TextUtils;

import com.evrovo.fhyy.AppHelper;
import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.main.model.listener.MenuActionListener;

import java.util.List;

/**
 * 个人中心列表：2 头部（用户与积分），4 菜单项，-1 分段间隔，-2 分割线
 */
public class ProfileAdapter extends BaseRecyclerAdapter<ProfileCategoryItem> {

    private MenuActionListener listener;

    public ProfileAdapter(Context context, List<ProfileCategoryItem> list, MenuActionListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the order and kind of rows is decided entirely
        // by the data list.
        return getItem(position).getItemViewType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 2:
                return R.layout.profile_header_item;
            case 4:
                return R.layout.profile_menu_item;
            case -1:
                return R.layout.profile_segment_item;
            // Any type other than 2, 4 or -1, not just -2, gets the divider layout.
            default:
                return R.layout.profile_line_item;
        }
    }

    @Override
    protected void convert(ViewHolder holder, int position, ProfileCategoryItem item) {
        switch (item.getItemViewType()) {
            case 2:
                holder.getTextView(R.id.profile_title).setText(item.getTitle());
                User user = item.getUser();
                if (user != null) {
                    // Shows the nickname when it is set, otherwise the real name; with a null user
                    // the name and photo views are left untouched.
                    holder.getTextView(R.id.profile_name).setText(TextUtils.isEmpty(user.getNickName()) ? user.getName() : user.getNickName());
                    ImageLoader.loadImage(holder.getImageView(R.id.profile_photo), AppHelper.resolveFileUrl(user.getPhoto()));
                }
                // Points are shown whether or not a user is present.
                holder.getTextView(R.id.profile_point).setText("积分：" + item.getPoint());
                break;
            case 4:
                // A type-4 row must carry a ProfileMenuItem; its icon is a drawable resource id
                // set directly on the ImageView.
                ProfileMenuItem menuItem = item.getProfileMenuItem();
                holder.getImageView(R.id.menu_icon).setImageResource(menuItem.getIcon());
                holder.getTextView(R.id.menu_title).setText(menuItem.getTitle());
                break;
        }
    }
}
