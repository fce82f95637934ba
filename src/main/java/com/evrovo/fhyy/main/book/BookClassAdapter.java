/*
 * Binds module grid rows (name, image, new-message marker) to images sized to a third of the
 * screen width, and while binding builds at most one beginner guide over a chosen module box. The
 * guide is only built during convert. It appears when the public showGuide() is called later, and
 * hides again when tapped.
 */
package com.evrovo.fhyy.main.book;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 课本模块列表适配器
 */
public class BookClassAdapter extends BaseRecyclerAdapter<BookModelItem> {

    private int itemWidth = 0, itemHeight = 0;
    /**
     * Stays null until the first matching item is bound; once set, this adapter builds no further
     * guide.
     */
    private GuideView guideView;

    public BookClassAdapter(Context context, List listData) {
        super(context, listData);
        // Three columns share the width left after 40dp; for a 1080px screen at density 3 that is
        // (1080 - 120) / 3 = 320px.
        itemWidth = (CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context, 40)) / 3;
        itemHeight = CommonUtils.divide(itemWidth, 195f, 105f);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.book_class_item;
    }

    @Override
    public void convert(final ViewHolder holder, int position, final BookModelItem item) {
        // Recycled holders keep their layout params, so the size is written only when the width
        // differs, and the height is set in the same step.
        if (holder.getView(R.id.book_class_iv).getLayoutParams().width != itemWidth) {
            holder.getView(R.id.book_class_iv).getLayoutParams().width = itemWidth;
            holder.getView(R.id.book_class_iv).getLayoutParams().height = itemHeight;
        }
        final FrameLayout boxLayout =holder.getFrameLayout(R.id.book_class_box);
        holder.getTextView(R.id.book_class_name_tv).setText(item.getName());
        holder.getView(R.id.book_class_new).setVisibility(item.isHasNewMessage() ? View.VISIBLE : View.GONE);
        ImageLoader.loadImage(context, holder.getImageView(R.id.book_class_iv), item.getImage());
        //显示新手引导
        if(guideView==null&&("35".equals(item.getId())
                &&UserSession.isTeacher())){
            //班级管理模块
            showGuide(boxLayout);
        }
        if(guideView==null&&("40".equals(item.getId())
                &&!UserSession.isTeacher())){
            //错题本模块
            showGuide(boxLayout);
        }
    }


    /**
     * 显示建好的新手引导（搜索框的引导关闭后由 BookAdapter 调用）
     */
    public void showGuide() {
        // Does nothing until a matching item has been bound, since the guide is built inside
        // convert.
        if (guideView != null) {
            guideView.show();
        }
    }

    /**
     * 显示新手引导
     * @param view 引导目标view
     */
    private void showGuide(View view){
        ImageView imageView =new ImageView(context);
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.notice_mistakes);
        // The image sits 20dp below a rectangular highlight of the target box over a translucent
        // dark mask; build() only creates the guide and does not show it.
        guideView= GuideView.GuideViewBuilder.newInstance(context)
                .setTargetView(view)  //设置目标view
                .setCustomView(imageView)   //引导提示view
                .setOffset(0, CommonUtils.dpToPx(context,20)) //水平偏移量和垂直偏移量
                .setDirection(GuideView.Direction.RECT_BOTTOM) //位于目标区域下方
                .setShape(GuideView.MyShape.RECTANGULAR)     //矩形引导区域
                .setBgColor(ContextCompat.getColor(context, R.color.colorTranslucent_black2)) // 设置遮罩层背景色
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        //点击消失
                        guideView.hide();
                    }
                })
                .build();
    }
}
