/*
 * Shows the latest news as a paged, pull-to-refresh list for one tab of the news pager. Pull and
 * load-more gestures reach the presenter with the stored category, keyword and TYPE_LATEST, and
 * the presenter answers through onNewsListLoaded or onError. A page-1 answer builds a new adapter
 * whose click handler opens the article, while higher pages append rows. setCategory reloads at
 * once when the tab is visible, or defers through pendingReload until onFragmentResume.
 */
package com.evrovo.fhyy.news;

import android.support.v4.app.Fragment;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.DividerItemDecoration;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.news.model.NewsAllListItem;
import com.evrovo.fhyy.news.model.NewsListItem;
import com.evrovo.fhyy.news.model.NewsListView;
import com.evrovo.fhyy.news.model.NewsPresenter;

import java.util.List;

public class NewsLatestFragment extends BaseFragment<NewsPresenter> implements NewsListView {

    private MRecyclerView recyclerView;
    /**
     * Starts empty and is replaced only by setCategory.
     */
    private String category = "";
    NewsAllListAdapter adapter;
    /**
     * True only between a setCategory made while hidden and the next onFragmentResume.
     */
    private boolean pendingReload = false;
    /**
     * Never reassigned, so each request carries an empty keyword.
     */
    private String keyword = "";


    public static Fragment newInstance() {
        return new NewsLatestFragment();
    }

    /**
     * Every later refresh and load-more sends this category. If getUserVisibleHint() is false and no adapter exists
     * yet, nothing is flagged, and the next refresh picks up the new value.
     */
    public void setCategory(String category) {
        this.category = category;

        if (getUserVisibleHint()) {
            initData();
        } else if (adapter != null) {
            // not shown right now: reload once the page is resumed
            pendingReload = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initView(View view) {
        // The shared pull-down layout contains a toolbar that this tab hides.
        findView(R.id.toolbar).setVisibility(View.GONE);
        // The presenter must be set before the listener or initData can run, since both use it.
        presenter = new NewsPresenter(this);

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(category, keyword, NewsPresenter.TYPE_LATEST);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(category, keyword, NewsPresenter.TYPE_LATEST);
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem tipsItem) {

            }

        });
    }

    @Override
    protected void initData() {
        // Requests a fresh list instead of the next page. setCategory and onFragmentResume reuse
        // this as well.
        presenter.refresh(category, keyword, NewsPresenter.TYPE_LATEST);
    }

    @Override
    protected void onFragmentResume() {
        if (pendingReload) {
            initData();
            pendingReload = false;
        }
    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroy() {

    }

    @Override
    public void onNewsListLoaded(List<NewsAllListItem> newsItems, int page, int pageCount) {
        // Stopped for every answer, first page or not, so the pull spinner never stays up after
        // data arrives.
        recyclerView.refreshComplete();
        if (page == 1) {
            // A new adapter for each page-1 answer discards the old rows, so reloading after a
            // category change shows only the new category's entries.
            adapter = new NewsAllListAdapter(context, newsItems);

            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NewsAllListItem newsAllListItem = adapter.getItem(position);
                    NewsListItem newsListItem = new NewsListItem();
                    newsListItem.setId(newsAllListItem.getId());
                    // The detail item gets createDate as its date, and the type name and hit text
                    // are left out.
                    newsListItem.setDate(newsAllListItem.getCreateDate());
                    newsListItem.setHits(newsAllListItem.getHits());
                    newsListItem.setImage(newsAllListItem.getImage());
                    newsListItem.setSharePage(newsAllListItem.getSharePage());
                    newsListItem.setSummary(newsAllListItem.getSummary());
                    newsListItem.setTitle(newsAllListItem.getTitle());
                    startActivity(NewsActivity.newIntent(context, newsListItem, 0));
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Appending needs the adapter created by an earlier page-1 answer.
            for (int i = 0; i < newsItems.size(); i++) {
                adapter.addItem(newsItems.get(i));
            }
        }
        // For example, page 1 of 1 disables load-more immediately, while page 1 of 4 leaves it
        // enabled.
        recyclerView.setHasMore(page < pageCount);
    }

    @Override
    public void onError(HttpErrorItem errorItem) {
        recyclerView.refreshComplete();
        // The error tip shows errorItem's message, and with an empty onTipsClick, tapping it does
        // not reload.
        recyclerView.showTips(MRecyclerView.getErrorTip().setTipsText(errorItem.getMsg()));
    }
}
