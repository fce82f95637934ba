/*
 * Lists the available micro-class series under a single header row, with pull-to-refresh and
 * paging through MicroClassPresenter. Refreshing or tapping the error tip requests page one, whose
 * result rebuilds the adapter; load-more results are appended to it. Tapping the header opens
 * MyMicroClazzListActivity, and tapping a series opens MicroClassClassificationActivity for that
 * series.
 */
package com.evrovo.fhyy.microclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.microclass.adapter.MySeriesAdapter;
import com.evrovo.fhyy.microclass.presenter.MicroClassPresenter;
import com.evrovo.fhyy.microclass.model.bean.MicroClassListItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;
import com.evrovo.fhyy.microclass.view.SeriesListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课
 */

public class MicroClassListActivity extends BaseActivity<MicroClassPresenter> implements SeriesListView {

    MRecyclerView recyclerView;
    /**
     * Rebuilt on each first-page result; later pages append to this same instance.
     */
    MySeriesAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MicroClassListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("名师微课堂");
        // The activity is the view the presenter reports to, through showSeriesList and showError.
        presenter = new MicroClassPresenter(this);

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setBackgroundColor(Color.parseColor("#EEF3F8"));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        // Refresh and tip taps both go through initData and so restart from page one; load-more
        // asks for the next page.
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
            public void onTipsClick(MRecyclerTipsItem e) {
                initData();
            }
        });

        recyclerView.refresh();
    }

    @Override
    protected void initData() {
        // The answer arrives in showSeriesList with currentPage 1, or in showError.
        presenter.refresh();
    }

    @Override
    public void showSeriesList(Integer courseCount, List<MicroClassSeriesListItem> items, int currentPage, int maxPage) {
        // Ends the refresh indicator for first and later pages alike.
        recyclerView.refreshComplete();

        // Page one replaces the layout manager and adapter, dropping rows loaded by earlier
        // load-more calls.
        if (currentPage == 1) {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

            List<MicroClassListItem> list = new ArrayList<>();
            // Row 0 is the single type 0 header, and each series gets a type 1 row, so four series
            // give five rows.
            list.add(new MicroClassListItem().setItemViewType(0));
            for (int i = 0; i < items.size(); i++) {
                list.add(new MicroClassListItem().setItemViewType(1).setSeriesListItem(items.get(i)));
            }

            // The course count goes to the adapter with the rows; it is set only on page one.
            adapter = new MySeriesAdapter(this, list, courseCount);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // The row type picks the target: the header opens MyMicroClazzListActivity, a
                    // series row opens its classification screen, and any other type does nothing.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            startActivity(MyMicroClazzListActivity.newIntent(MicroClassListActivity.this));
                            break;
                        case 1:
                            startActivity(MicroClassClassificationActivity.createIntent(MicroClassListActivity.this, adapter.getItem(position).getSeriesListItem()));
                            break;
                    }

                }
            });

            recyclerView.setAdapter(adapter);

        } else {

            // Later pages add only series rows, so the header stays single.
            for (int i = 0; i < items.size(); i++) {
                adapter.addItem(new MicroClassListItem().setItemViewType(1).setSeriesListItem(items.get(i)));
            }

        }

        // Load-more stays on while pages remain: page 1 of 2 gives true, page 2 of 2 false.
        recyclerView.setHasMore(currentPage < maxPage);
    }

    @Override
    public void showError(HttpErrorItem error) {
        // Any failure shows the generic error tip, and tapping it restarts from page one.
        recyclerView.showTips(MRecyclerView.getErrorTip());
    }
}
