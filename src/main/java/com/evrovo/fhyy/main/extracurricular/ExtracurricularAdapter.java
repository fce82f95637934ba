/*
 * Binds the flat list of ExtracurricularItem rows built by ExtracurricularFragment to a two-column
 * grid. It picks a layout for each row from the item's view type and fills it from whichever
 * nested bean that row carries. Tile and header sizes are computed once in the constructor from
 * the screen width and applied to views as they are bound. Clicks on the header's more link and on
 * more buttons go back through OnMoreClickListener with the adapter position. Binding the
 * interesting_reading module row builds a GuideView anchored to it, which showGuideView displays
 * later.
 */
package com.evrovo.fhyy.main.extracurricular;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.GuideView;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.main.extracurricular.model.bean.ExtracurricularItem;

import java.util.List;

/**
 * App课外Adapter
 *
 */

public class ExtracurricularAdapter extends BaseRecyclerAdapter<ExtracurricularItem> {

    /**
     * Receives the position of header more-link and more-button clicks; when null those clicks do
     * nothing.
     */
    private OnMoreClickListener listener;

    /**
     * Built by the first bind of the interesting_reading module row and then kept, so it is built
     * at most once per adapter; while it is null, showGuideView does nothing.
     */
    private GuideView guideView;

    /**
     * Width in px of each half-width video tile (view type 2).
     */
    private int itemWidth = 0;

    /**
     * Height in px of each video tile, half of itemWidth.
     */
    private int itemHeight = 0;

    /**
     * Height in px forced on the background image of the type 0 header.
     */
    private int activityHeight = 0;

    /**
     * Owning fragment, asked to show its full-screen guide overlay when the guide view is built.
     */
    private final ExtracurricularFragment fragment;

    public ExtracurricularAdapter(Context context, ExtracurricularFragment fragment , List<ExtracurricularItem> datas, OnMoreClickListener listener) {
        super(context,datas);
        this.listener = listener;
        this.fragment = fragment;
        // The tile width is half of the screen width minus six 5 dp gaps. For example, on a 1080
        // px screen at 3x density: gap = 15, itemWidth = (1080 − 90) / 2 = 495, and itemHeight = 247
        // after integer division.
        int gap = CommonUtils.dpToPx(context,5);
        itemWidth = (CommonUtils.getScreenWidth(context)-gap*6)/2;
        itemHeight = itemWidth/2;
        // The header image height is derived from the full screen width through CommonUtils.divide
        // with 8 and 3.
        activityHeight = CommonUtils.divide(CommonUtils.getScreenWidth(context),8d,3d);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Row types map to layouts as follows: -2 horizontal line, -1 segment, 0 activity header,
        // 1 module entry, 2 video tile, 3 news entry, 4 more button, 5 section title. Any other
        // type falls back to the book template.
        switch (viewType) {
            case -2:
                return R.layout.list_horizontal_line_item;
            case 1:
                return R.layout.extracurricular_model_item;
            case 4:
                return R.layout.extracurricular_more_item;
            case 2:
                return R.layout.extracurricular_video_item;
            case 3:
                return R.layout.extracurricular_appnews_item;
            case -1:
                return R.layout.list_segment_item;
            case 0:
                return R.layout.extracurricular_activity_item;
            case 5:
                return R.layout.extracurricular_title_item;
        }

        return R.layout.book_item_template;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself; with an empty list the base adapter's type is
        // used.
        if(datas.size() > 0)
            return datas.get(position).getItemViewType();
        return super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder viewHolder, int position, ExtracurricularItem item) {
        // Each branch binds only the views of its own layout; rows of type -1 carry no data and
        // are left as inflated.
        switch (getItemViewType(position)) {
            case 0:
                if(item.getActivityItem() != null) {
                    // The height is written only when it differs, so a view that already has it is
                    // left alone; FIT_XY then stretches the image to fill the view.
                    if(viewHolder.getImageView(R.id.extracurricular_activity_bg).getLayoutParams().height != activityHeight)
                        viewHolder.getImageView(R.id.extracurricular_activity_bg).getLayoutParams().height = activityHeight;
                    viewHolder.getImageView(R.id.extracurricular_activity_bg).setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadImage(context,viewHolder.getImageView(R.id.extracurricular_activity_bg),item.getActivityItem().getImage());
                }

                // The more link is wired even when there is no activity item, so an empty header
                // still reports its clicks.
                viewHolder.getView(R.id.activity_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onMoreClick(position);
                    }
                });
                break;
            case 1:

                // A module row carries either the news-list bean or a subject bean; the news-list
                // bean is checked first.
                if(item.getAppNewsListItem() != null) {
                    ImageLoader.loadImage(context,viewHolder.getImageView(R.id.model_iv), item.getAppNewsListItem().getImage());
                    viewHolder.getTextView(R.id.title_tv).setText(item.getAppNewsListItem().getName());
                    viewHolder.getTextView(R.id.remark_tv).setText(item.getAppNewsListItem().getSubTitle());
                    // The new badge follows hasNew, which the fragment sets from the flag cache
                    // before binding and again on each RedDotEvent.
                    viewHolder.getTextView(R.id.has_new_box).setVisibility(item.getAppNewsListItem().isHasNew() ? View.VISIBLE : View.GONE);
                    LinearLayout linearLayout = viewHolder.getLinearLayout(R.id.ll_model_item);

                    // The guide is built only on the first bind of the row whose function module
                    // is interesting_reading; the fragment then decides from its saved flag
                    // whether to show its overlay.
                    if(guideView == null && "interesting_reading".equals(item.getAppNewsListItem().getFunctionModule())) {
                        showGuide(linearLayout, R.drawable.notice_qwyd);
                        fragment.showGuide();
                    }


                } else if(item.getSubjectItem() != null) {
                    ImageLoader.loadImage(context,viewHolder.getImageView(R.id.model_iv), item.getSubjectItem().getImage());
                    viewHolder.getTextView(R.id.title_tv).setText(item.getSubjectItem().getName());
                    viewHolder.getTextView(R.id.remark_tv).setText(item.getSubjectItem().getSubTitle());
                    viewHolder.getTextView(R.id.has_new_box).setVisibility(item.getSubjectItem().isHasNew() ? View.VISIBLE : View.GONE);
                }
                break;
            case 4:
                // One listener serves both subject and news more buttons; the fragment tells them
                // apart by whether the item carries a news-list bean.
                viewHolder.getButton(R.id.loadmore_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.onMoreClick(position);
                    }
                });

                break;
            case 2:
                // Sizes are set only when the height differs, so a tile that already has them
                // keeps them; the title is given the same width as the tile.
                if(viewHolder.getView(R.id.video_box).getLayoutParams().height != itemHeight) {
                    viewHolder.getView(R.id.video_box).getLayoutParams().width = itemWidth;
                    viewHolder.getView(R.id.video_box).getLayoutParams().height = itemHeight;
                    viewHolder.getView(R.id.video_title).getLayoutParams().width = itemWidth;
                }

                if(item.getModelThemeItem() != null) {
                    ImageLoader.loadImage(context,viewHolder.getImageView(R.id.video_iv), item.getModelThemeItem().getBgkImg());
                    viewHolder.getTextView(R.id.video_title).setText(item.getModelThemeItem().getName());
                    // The episode count is followed by a fixed suffix, so 12 gives "12集全".
                    viewHolder.getTextView(R.id.video_num).setText(item.getModelThemeItem().getEntryNum()+"集全");
                }
                break;
            case 3:
                if(item.getAppNewsItem() != null) {
                    ImageLoader.loadImage(context,viewHolder.getImageView(R.id.appnews_iv), item.getAppNewsItem().getImage());
                    viewHolder.getTextView(R.id.appnews_title_tv).setText(item.getAppNewsItem().getTitle());
                    viewHolder.getTextView(R.id.appnews_remarks_tv).setText(item.getAppNewsItem().getSummary());
                    viewHolder.getTextView(R.id.appnews_type_tv).setText(item.getAppNewsItem().getTypeName());
                    viewHolder.getTextView(R.id.hits_tv).setText(item.getAppNewsItem().getHitsZh());
                    viewHolder.getTextView(R.id.appnews_date).setText(item.getAppNewsItem().getDate());
                }

                break;
            case -1:
                break;
            case 5:
                // The recommend marker follows isShowRecommend; the news section title sets it to
                // false.
                viewHolder.getTextView(R.id.title_tv).setText(item.getTitle());
                viewHolder.getTextView(R.id.recommend_box).setVisibility(item.isShowRecommend() ? View.VISIBLE : View.GONE);
                break;
        }

    }

    /**
     * Wraps the drawable in a wrap-content ImageView and builds a square guide over view, with the
     * image placed below it on a translucent black background. It only builds the guide; nothing
     * is shown until showGuideView.
     */
    private void showGuide(View view, int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        imageView.setImageResource(resId);

        guideView = GuideView.GuideViewBuilder.newInstance(context)
                .setTargetView(view)
                .setCustomView(imageView)
                .setDirection(GuideView.Direction.SQUARE_BOTTOM)
                .setShape(GuideView.MyShape.SQUARE)
                .setBgColor(ContextCompat.getColor(context, R.color.colorTranslucent_black4))
                .setCallback(new GuideView.GuideViewCallback() {
                    @Override
                    public void onGuideClick() {
                        // Tapping the guide hides it, but the instance stays in the field, so
                        // showGuideView can show it again.
                        guideView.hide();
                    }
                })
                .build();
    }

    /**
     * Calls update on the guide before show; does nothing if no interesting_reading row has been
     * bound yet.
     */
    public void showGuideView() {
        if(guideView != null) {
            guideView.update();
            guideView.show();
        }
    }

    /**
     * Callback for header more-link and more-button clicks; position is the adapter position
     * captured when the row was bound.
     */
    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
