/*
 * Binds a mixed list of book-home rows, choosing a layout and a binder from each
 * BookCategoryItem's type, and sends each tap it wires to one CategoryClickListener with the row
 * position. Banner rows get a ViewPager that a main-thread Handler advances; the adapter keeps the
 * last bound pager and whether the page is visible, so onPageShow and onPageHide start and stop
 * the cycle, and a rebind restarts it only while visible. Grid rows host a nested RecyclerView of
 * two or three columns, and the latest class grid's adapter is kept for onGuideClosed.
 */
package com.evrovo.fhyy.main.book;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.book.book.BookModelItem;
import com.evrovo.fhyy.framework.adapter.ViewHolder;
import com.evrovo.fhyy.framework.utils.image.ImageLoader;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.main.book.model.BookCategoryItem;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.model.ListTitleItem;
import com.evrovo.fhyy.main.model.listener.CategoryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课本首页列表适配器。行类型：0 横幅，-1 间隔，1 标题，2 课本模块（两列），3 班级模块（三列），
 * 4 底部横幅，7 布置寒假作业，8 寒假作业完成率
 */
public class BookAdapter extends BaseRecyclerAdapter<BookCategoryItem> {

    /**
     * 横幅自动翻页间隔
     */
    private static final long BANNER_INTERVAL = 4000;

    private CategoryClickListener listener;
    /**
     * The pager of the most recently bound banner row; only this one is auto-advanced, and the
     * reference stays after its row is recycled.
     */
    private ViewPager bannerPager;
    /**
     * Changed only by onPageShow and onPageHide; bindBanner reads it to decide whether a freshly
     * bound pager should start cycling.
     */
    private boolean pageShowing = false;
    /**
     * Adapter of the latest three-column grid bound; null until such a row has been bound.
     */
    private BookClassAdapter classAdapter;
    /**
     * Tied to the main looper, so bannerTask always runs on the UI thread and may touch the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Moves to the next page, wrapping from the last to the first, then reposts itself, so it
     * keeps running every four seconds until removed; with 3 pages the index goes 0, 1, 2, 0. With
     * zero or one page it only reposts.
     */
    private final Runnable bannerTask = new Runnable() {
        @Override
        public void run() {
            if (bannerPager != null && bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() > 1) {
                bannerPager.setCurrentItem((bannerPager.getCurrentItem() + 1) % bannerPager.getAdapter().getCount());
            }
            handler.postDelayed(this, BANNER_INTERVAL);
        }
    };

    public BookAdapter(Context context, List<BookCategoryItem> list, CategoryClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewType();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.book_banner_item;
            case 1:
                return R.layout.book_title_item;
            case 2:
            case 3:
                return R.layout.book_grid_item;
            case 4:
                return R.layout.book_bottom_banner_item;
            case 7:
                return R.layout.book_zyb_item;
            case 8:
                return R.layout.book_zyb_percent_item;
            // Any type not listed, such as -1, gets this layout, and convert binds nothing for it.
            default:
                return R.layout.book_segment_item;
        }
    }

    @Override
    public void convert(ViewHolder holder, final int position, BookCategoryItem item) {
        // Type 7 has its own layout but falls to default here, so its row shows only what the
        // layout itself holds.
        switch (item.getItemViewType()) {
            case 0:
                bindBanner(holder, position, item);
                break;
            case 1:
                bindTitle(holder, position, item);
                break;
            case 2:
            case 3:
                bindGrid(holder, position, item);
                break;
            case 4:
                bindBottomBanner(holder, position, item);
                break;
            case 8:
                // The same percent feeds the bar and the label; 65 sets the bar's progress to 65
                // and the label to "65%".
                holder.<ProgressBar>getView(R.id.book_zyb_pb).setProgress(item.getZybPercent());
                holder.getTextView(R.id.book_zyb_percent_tv).setText(item.getZybPercent() + "%");
                break;
            default:
                break;
        }
    }

    /**
     * Gives the pager a new adapter on every bind, so its pages are rebuilt from the current item;
     * a tips item takes precedence over banners and leaves the pager with no adapter.
     */
    private void bindBanner(ViewHolder holder, final int position, BookCategoryItem item) {
        TextView tipsTv = holder.getTextView(R.id.book_tips_tv);
        ViewPager pager = holder.getView(R.id.book_banner_pager);
        // Recorded even when tips are shown, so bannerTask then finds no adapter and only reposts
        // itself.
        bannerPager = pager;
        if (item.getTipsItem() != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(item.getTipsItem().getTipsText());
            tipsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTypeClick(position);
                }
            });
            pager.setAdapter(null);
            return;
        }
        tipsTv.setVisibility(View.GONE);
        // A missing banner list becomes an empty one, so getCount returns 0 instead of throwing.
        List<BannerItem> banners = item.getListBanner() != null ? item.getListBanner() : new ArrayList<BannerItem>();
        pager.setAdapter(new BannerPagerAdapter(banners));
        // a pager laid out already makes no pages while detached for a rebind: lay it out again once attached
        pager.requestLayout();
        // While the page is hidden the pager is set up but not cycled; onPageShow starts it later.
        if (pageShowing) {
            startBanner();
        }
    }

    private void bindTitle(ViewHolder holder, final int position, BookCategoryItem item) {
        ListTitleItem titleItem = item.getListTitleItem();
        holder.getTextView(R.id.book_title_tv).setText(titleItem != null ? titleItem.getTitle() : "");
        holder.getTextView(R.id.book_title_right_tv).setText(titleItem != null ? titleItem.getRightText() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(position);
            }
        });
    }

    /**
     * Type 2 lays out book models in two columns with BookModuleAdapter; any other type reaching
     * here lays out classes in three columns with BookClassAdapter, which is also kept for
     * onGuideClosed. A new child adapter is built on every bind.
     */
    private void bindGrid(ViewHolder holder, final int position, BookCategoryItem item) {
        TextView tipsTv = holder.getTextView(R.id.book_tips_tv);
        RecyclerView gridView = holder.getView(R.id.book_grid_rv);
        if (item.getTipsItem() != null) {
            tipsTv.setVisibility(View.VISIBLE);
            tipsTv.setText(item.getTipsItem().getTipsText());
            tipsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTypeClick(position);
                }
            });
            // Returns before any adapter is set, so the hidden grid keeps whatever adapter an
            // earlier bind gave it.
            gridView.setVisibility(View.GONE);
            return;
        }
        tipsTv.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setNestedScrollingEnabled(false);

        BaseRecyclerAdapter<BookModelItem> childAdapter;
        if (item.getItemViewType() == 2) {
            List<BookModelItem> models = item.getListBookModel() != null ? item.getListBookModel() : new ArrayList<BookModelItem>();
            gridView.setLayoutManager(new GridLayoutManager(context, 2));
            childAdapter = new BookModuleAdapter(context, models);
        } else {
            List<BookModelItem> classes = item.getListClass() != null ? item.getListClass() : new ArrayList<BookModelItem>();
            gridView.setLayoutManager(new GridLayoutManager(context, 3));
            childAdapter = classAdapter = new BookClassAdapter(context, classes);
        }
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition) {
                // Reports the outer row position together with the tapped cell, so the listener
                // can tell which grid the tap came from.
                listener.onChildClick(position, childPosition);
            }
        });
        gridView.setAdapter(childAdapter);
    }

    /**
     * Loads an image only when a banner item exists, but the tap is always wired and reports child
     * 0.
     */
    private void bindBottomBanner(ViewHolder holder, final int position, BookCategoryItem item) {
        ImageView imageView = holder.getImageView(R.id.book_banner_iv);
        if (item.getBannerItem() != null) {
            ImageLoader.loadImage(context, imageView, item.getBannerItem().getImage());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildClick(position, 0);
            }
        });
    }

    /**
     * 页面可见：横幅开始自动翻页
     */
    public void onPageShow() {
        pageShowing = true;
        startBanner();
    }

    /**
     * 页面隐藏：横幅停止自动翻页
     */
    public void onPageHide() {
        pageShowing = false;
        // Stops only future ticks; the pager stays on whatever page it is showing.
        handler.removeCallbacks(bannerTask);
    }

    /**
     * 搜索框的新手引导已关闭：接着显示班级模块的引导
     */
    public void onGuideClosed() {
        if (classAdapter != null) {
            classAdapter.showGuide();
        }
    }

    private void startBanner() {
        // Removing first keeps a single pending task, so repeated shows or binds never stack
        // several cycles that would page faster.
        handler.removeCallbacks(bannerTask);
        handler.postDelayed(bannerTask, BANNER_INTERVAL);
    }

    /**
     * Builds one ImageView per banner when the pager asks for it; the view itself is the page key,
     * which is why isViewFromObject compares identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<BannerItem> banners;

        BannerPagerAdapter(List<BannerItem> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final BannerItem bannerItem = banners.get(position);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setContentDescription(bannerItem.getTitle());
            ImageLoader.loadImage(context, imageView, bannerItem.getImage());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(bannerItem);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view instantiateItem added, so the container does not pile up pages as
            // the user swipes.
            container.removeView((View) object);
        }
    }
}
