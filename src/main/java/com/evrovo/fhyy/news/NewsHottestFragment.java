/*
 * Shows the hottest news as a paged, pull-to-refresh list on one tab of the news pager. initView
 * creates the presenter and sends pull and load-more gestures to presenter.refresh and
 * presenter.loadMore with the stored category, keyword and TYPE_HOTTEST. Answers come back through
 * onNewsListLoaded or onError. A page-1 answer replaces the adapter and later pages append to it.
 * setCategory either reloads at once or, when the tab is hidden, sets pendingReload so that
 * onFragmentResume does the reload.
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

public class NewsHottestFragment extends BaseFragment<NewsPresenter> implements NewsListView {


    private MRecyclerView recyclerView;

    /**
     * Empty by default, so any refresh before setCategory sends an empty category.
     */
    private String category = "";
    NewsAllListAdapter adapter;
    /**
     * Set by setCategory while the tab is hidden, and cleared by onFragmentResume once the
     * deferred reload has run.
     */
    boolean pendingReload = false;

    /**
     * This is assigned only here, so every request from this tab carries an empty keyword.
     */
    private String keyword = "";


    public static Fragment newInstance() {
        return new NewsHottestFragment();
    }

    /**
     * The stored category is what every later refresh sends. If getUserVisibleHint() is false and no adapter exists
     * yet, nothing is flagged, and the next refresh uses the new value anyway.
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
        findView(R.id.toolbar).setVisibility(View.GONE);
        // The presenter has to exist before the listener or initData can fire, because both call
        // it.
        presenter = new NewsPresenter(this);

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 0));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(category, keyword,NewsPresenter.TYPE_HOTTEST);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(category, keyword,NewsPresenter.TYPE_HOTTEST);
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem tipsItem) {

            }

        });
    }

    @Override
    protected void initData() {
        // Asks for fresh data rather than the next page. Besides the base fragment, setCategory
        // and onFragmentResume call this.
        presenter.refresh(category,keyword,NewsPresenter.TYPE_HOTTEST);
    }

    @Override
    protected void onFragmentResume() {
        if (pendingReload) {
            initData();
            // Cleared after the reload so that a later resume with no new category does not reload
            // again.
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
        // The pull indicator is stopped whichever page arrived.
        recyclerView.refreshComplete();
        if (page == 1) {
            // Each page-1 answer builds a new adapter, layout manager and click listener, so
            // earlier rows are dropped and a refresh replaces the list instead of adding to it.
            adapter = new NewsAllListAdapter(context, newsItems);

            recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NewsAllListItem newsAllListItem = adapter.getItem(position);
                    // NewsActivity takes a NewsListItem, so the tapped entry's fields are copied
                    // across. createDate becomes the date, and the type name and hit text are not
                    // carried.
                    NewsListItem newsListItem = new NewsListItem();
                    newsListItem.setId(newsAllListItem.getId());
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
            // Appending relies on an adapter built by an earlier page-1 answer. Each new entry is
            // added in the order received.
            for (int i = 0; i < newsItems.size(); i++) {
                adapter.addItem(newsItems.get(i));
            }
        }
        // Load-more stays on only while page < pageCount. For example, page 2 of 3 keeps it on,
        // and page 3 of 3 turns it off.
        recyclerView.setHasMore(page < pageCount);
    }

    @Override
    public void onError(HttpErrorItem errorItem) {
        recyclerView.refreshComplete();
        // The error message becomes the tip text. Because onTipsClick is empty, tapping the tip
        // does not retry.
        recyclerView.showTips(MRecyclerView.getErrorTip().setTipsText(errorItem.getMsg()));
    }

}
