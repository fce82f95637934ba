/*
 * Lists reading articles for one information type in a pull-to-refresh list. createIntent puts the
 * type into the launch intent, and initViews reads it back and builds an InformationPresenter from
 * the user id and that type. Pull-to-refresh and tip taps go to initData, and load-more goes to
 * presenter.loadMore. Answers arrive in onNewsListLoaded, where page 1 rebuilds the adapter and
 * later pages append, or in onError, which shows the message as a tip.
 */
package com.evrovo.fhyy.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.DividerItemDecoration;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.find.view.InformationView;
import com.evrovo.fhyy.main.find.presenter.InformationPresenter;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.List;

public class NewsListActivity extends BaseActivity<InformationPresenter> implements InformationView {

    private MRecyclerView recyclerView;

    private NewsListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    public void onNewsListLoaded(List<NewsListItem> newsItems, int page, int pageCount) {
        // Page 1 stops the refresh indicator and replaces the adapter, while later pages only
        // append rows to the existing one.
        if (page == 1) {
            recyclerView.refreshComplete();
            adapter = new NewsListAdapter(this,newsItems);
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    NewsListItem item = adapter.getItem(position);
                    // A null entry is ignored instead of starting NewsActivity.
                    if (item != null) {
                        startActivity(NewsActivity.newIntent(NewsListActivity.this,item,0));

                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            for (int i = 0; i < newsItems.size(); i++) {
                adapter.addItem(newsItems.get(i));
            }
        }
        // Load-more is only turned on here, never in initViews, so it starts once a first page
        // shows more pages remain. At page 3 of 3 it is turned off and the no-more footer shows.
        recyclerView.setLoadingMoreEnabled(pageCount > page);
        if (pageCount <= page) recyclerView.setHasMore(false);
    }

    @Override
    public void onError(HttpErrorItem errorItem) {
        recyclerView.refreshComplete();
        recyclerView.showTips(MRecyclerView.getErrorTip().setTipsText(errorItem.getMsg()));
    }

    @Override
    protected void initViews() {
        // Reads the value createIntent stored under "type". It is null when the activity was
        // started without that extra.
        InformationPresenter.InformationType type = (InformationPresenter.InformationType) getIntent().getSerializableExtra("type");

        // Built here so that the listener and initData find the presenter set.
        presenter = new InformationPresenter(this, UserSession.getUserId(), type);

        setToolbarTitle("双语阅读");
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        // Pull-to-refresh and tapping the tip both restart from page 1 through initData.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem tipsItem) {
                initData();
            }

        });
    }

    @Override
    protected void initData() {
        // Shows the loading state before asking the presenter for fresh data. This runs at start,
        // on pull and on tip tap.
        recyclerView.showLoading();
        presenter.refresh();
    }

    /**
     * The "type" key must match what initViews reads back.
     */
    public static Intent createIntent(Context context, InformationPresenter.InformationType type) {
        Intent intent = new Intent(context, NewsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        intent.putExtras(bundle);

        return intent;
    }
}
