/*
 * Builds the rows of a multi-type recycler list in which each AdvancedItem's itemViewType picks
 * both the layout and the binding branch in convert. getItemLayoutId maps a type to a layout, and
 * convert fills that layout from the matching payload of the item. Cell and sentence sizes are
 * worked out once in the constructor from the screen width, and convert applies them. Two fields
 * carry state across binds: the nested module grid adapter, which is reused until its row shows a
 * different list, and the guide overlay, which is shown only once per adapter instance. Clicks are
 * passed to the AdvancedClickListener with the position captured at bind time.
 */
package com.evrovo.fhyy.main.advanced;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.main.model.listener.AdvancedClickListener;

import java.util.List;

public class AdvancedAdapter extends BaseRecyclerAdapter<AdvancedItem> {
    /**
     * Shared by every bind of a type 4 row and replaced only when the condition in convert asks
     * for a new grid.
     */
    private ModuleAdapter moduleAdapter;
    private AdvancedClickListener listener;
    private int itemWidth;
    private int itemHeight;
    private int sentenceLayoutHeight;
    /**
     * Base spacing of 3dp converted to pixels, used for the padding of book store cells.
     */
    private int gap;

    public AdvancedAdapter(Context context, List<AdvancedItem> items, AdvancedClickListener clickListener) {
        super(context, items);
        listener = clickListener;
        gap = CommonUtils.dpToPx(context,3);
        // Book store cell sizes are computed once here from the screen width, so a width change
        // after construction is not picked up.
        itemWidth = CommonUtils.divide(CommonUtils.getScreenWidth(context),2.0,1.0);
        itemHeight = CommonUtils.divide(itemWidth,121.0,128.0);

        //每日一句高度
        int sentenceWidth = CommonUtils.getScreenWidth(context) - CommonUtils.dpToPx(context,20);
        sentenceLayoutHeight = CommonUtils.divide(sentenceWidth, 32.0, 11.0);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 4 (the module grid) and any type not listed below fall back to this default layout.
        int id = R.layout.book_item_template;
        switch (viewType) {
            case -2:
                id = R.layout.list_horizontal_line_item;
                break;
            case -1:
                id = R.layout.list_segment_item;
                break;
            case 1:
                //教师端
                id = R.layout.advanced_sentence_teacher_item;
                break;
            case 2:
                //学生端
                id = R.layout.advanced_sentence_student_item;
                break;
            case 3:
                id = R.layout.main_list_title_item;
                break;
            case 5:
                //视频
                id = R.layout.advanced_video_item;
                break;
            case 6:
                //书城
                id = R.layout.book_store_item;
                break;
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // On an empty list this defers to the base type. Otherwise position must be within
        // datas.
        return datas.size() > 0 ? datas.get(position).getItemViewType() : super.getItemViewType(position);
    }
    private GuideView guideView;
    @Override
    public void convert(ViewHolder holder, final int position, AdvancedItem item) {
        // The switch uses the item's own view type, so each branch reads only the payload that
        // belongs to that type.
        switch (getItemViewType(position)) {
            case 1:
                //教师每日一句
                if (item.getSentenceItem()!=null){
                    holder.getTextView(R.id.sentence_title).setText(item.getSentenceItem().getContent());
                    holder.getView(R.id.has_new).setVisibility(item.getSentenceItem().isHasNew() ? View.VISIBLE : View.GONE);

                    LinearLayout ll_everyDay = holder.getLinearLayout(R.id.ll_everyday);
                    // showGuide assigns guideView and nothing clears it, so the guide overlay
                    // appears on the first sentence bind of this adapter only.
                    if (guideView==null){
                        showGuide(ll_everyDay,R.drawable.notice_mryj);
                    }
                }
                break;
            case 2:
                //学生每日一句
                if (item.getSentenceItem()!=null) {
                    holder.getTextView(R.id.sentence_title).setText(item.getSentenceItem().getContent());
                    holder.getTextView(R.id.sentence_hits).setText((TextUtils.isEmpty(item.getSentenceItem().getScanCountZh()) ? "0" : item.getSentenceItem().getScanCountZh()) + "人已读");
                    holder.getTextView(R.id.sentence_date).setText(item.getSentenceItem().getPublishDate());
                    holder.getView(R.id.has_new).setVisibility(item.getSentenceItem().isHasNew() ? View.VISIBLE : View.GONE);

                    LinearLayout ll_everyDay = holder.getLinearLayout(R.id.ll_everyday);
                    // The row height is written only when it differs from the computed sentence
                    // height, so rebinding a holder that is already sized leaves its params alone.
                    if (ll_everyDay.getLayoutParams().height != sentenceLayoutHeight) {
                        ll_everyDay.getLayoutParams().height = sentenceLayoutHeight;
                    }
                    if (guideView==null){
                        showGuide(ll_everyDay,R.drawable.notice_mryj);
                    }
                }
                break;
            case 3:
                holder.getTextView(R.id.book_item_title_tv).setText(item.getListTitleItem().getTitle());
                if (TextUtils.isEmpty(item.getListTitleItem().getRightText())) {
                    holder.getTextView(R.id.book_item_right_tv).setVisibility(View.GONE);
                } else {
                    holder.getTextView(R.id.book_item_right_tv).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.book_item_right_tv).setText(item.getListTitleItem().getRightText());
                    holder.getTextView(R.id.book_item_right_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when this holder was bound, not the
                            // holder's current position.
                            listener.onTitleRightClick(position);
                        }
                    });
                }
                break;
            case 4:
                //模块
                MRecyclerView rclRecyclerView = holder.getRecyclerView(R.id.recyclerview);
                if (item.getListMoudle() != null) {
                    // The grid is built again when this holder's recycler view does not show it
                    // yet or the row holds another module list; other binds keep it.
                    if (moduleAdapter == null || rclRecyclerView.getAdapter() != moduleAdapter
                            || moduleAdapter.getItems() != item.getListMoudle()) {
                        // This local 6dp gap shadows the 3dp gap field and is used only for the
                        // grid's padding.
                        int gap = CommonUtils.dpToPx(context, 6);
                        rclRecyclerView.setPadding(gap, gap, gap, gap);
                        moduleAdapter = new ModuleAdapter(context, item.getListMoudle());
                        // The module grid has three columns.
                        rclRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                        moduleAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                if (listener != null) {
                                    // Passes the outer row position together with the index inside
                                    // the grid, so the receiver can look up
                                    // getListMoudle().get(pos) on that row.
                                    listener.onModuleClick(position, pos);
                                }
                            }

                        });
                        rclRecyclerView.setAdapter(moduleAdapter);
                    }
                } else {
                    // A type 4 row with a null module list shows the recycler view's empty tip
                    // instead of a grid.
                    rclRecyclerView.showTips(MRecyclerView.getEmptyTip());
                }
                break;
            case 5:
                ImageLoader.loadImage(context, holder.getImageView(R.id.advanced_iv), item.getEntryItem().getBgkImg());
                holder.getTextView(R.id.advanced_tv).setText(item.getEntryItem().getName());
                // Cleared on every bind so that a recycled holder never keeps remarks from an
                // earlier row.
                holder.getTextView(R.id.advanced_remarks).setText("");
                holder.getTextView(R.id.advanced_hits).setText(item.getEntryItem().getPlayTimesZh());
                break;
            case 6:
                //书城
                if (holder.getImageView(R.id.book_store_iv).getLayoutParams().height != itemHeight) {
                    holder.getImageView(R.id.book_store_iv).getLayoutParams().width = itemWidth;
                    holder.getImageView(R.id.book_store_iv).getLayoutParams().height = itemHeight;
                }
                // Even indexes get double padding on the left and odd indexes double padding on
                // the right. For example, if gap is 6px, index 0 gets 12/6 and index 1 gets 6/12,
                // so the two columns sit apart evenly.
                int leftGap = item.getModuleItem().getIndex() % 2 == 0 ? gap*2 : gap;
                int rightGap = item.getModuleItem().getIndex() % 2 == 0 ? gap : gap*2;

                LogUtils.log(item.getModuleItem().getIndex() + ":" + leftGap + "," + rightGap);
                holder.getImageView(R.id.book_store_iv).setPadding(leftGap, gap, rightGap, gap);
                ImageLoader.loadImage(context, holder.getImageView(R.id.book_store_iv), item.getModuleItem().getBgkImg());
                break;
        }
    }
    /**
     * Wraps the drawable in a wrap-content ImageView and builds a square GuideView around the
     * target view. The image is placed below the target, offset by 10dp, over a translucent black
     * background, and the overlay is shown right away.
     */
    private void showGuide(View view, int res){
        ImageView iv = new ImageView(context);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        iv.setImageResource(res);

        //引导页
        guideView = GuideView.GuideViewBuilder.newInstance(context)
                .setTargetView(view)
                .setCustomView(iv)
                .setDirection(GuideView.Direction.SQUARE_BOTTOM)
                .setShape(GuideView.MyShape.SQUARE)   // 设置为正方形
                .setOffset(0, CommonUtils.dpToPx(context,10))
                .setBgColor(ContextCompat.getColor(context,R.color.colorTranslucent_black2))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        // Hiding leaves guideView non-null, so convert will not show the guide
                        // again for this adapter.
                        guideView.hide();
                    }
                }).build();
        guideView.show();
        guideView.update();
    }


}
