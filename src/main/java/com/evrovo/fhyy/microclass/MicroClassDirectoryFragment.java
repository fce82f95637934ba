/*
 * Shows the chapter directory of one micro-class series as a pull-to-refresh, paged list. The
 * series comes in through the fragment arguments. The host activity, if it implements
 * MicroClassSeriesView, decides whether chapter progress is fetched and receives chapter clicks.
 * On start, loadProgress may fill progressMap and then asks SeriesListPresenter for page one; the
 * presenter answers through showSeriesList, which builds all rows on page one and appends rows on
 * later pages. Progress must be settled before page one is built for play status to show, which is
 * why every progress outcome ends in a directory request.
 */
package com.evrovo.fhyy.microclass;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.utils.LogUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.OnItemClickListener;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.microclass.adapter.DirectoryAdapter;
import com.evrovo.fhyy.microclass.presenter.MicroClassPresenter;
import com.evrovo.fhyy.microclass.presenter.SeriesListPresenter;
import com.evrovo.fhyy.microclass.view.MicroClassSeriesView;
import com.evrovo.fhyy.microclass.view.SeriesListView;
import com.evrovo.fhyy.microclass.exercise.ExerciseActivity;
import com.evrovo.fhyy.microclass.model.bean.MicroClassListItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassProgressItem;
import com.evrovo.fhyy.microclass.model.bean.MicroClassSeriesListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课
 */

public class MicroClassDirectoryFragment extends BaseFragment<SeriesListPresenter> implements SeriesListView {

    MRecyclerView recyclerView;
    /**
     * Rebuilt on each first-page result; later pages append to this same instance.
     */
    DirectoryAdapter adapter;

    /**
     * Set from the host context in onAttach; stays null when the host does not implement the
     * interface, and every use checks for that.
     */
    MicroClassSeriesView classificationView;

    /**
     * Read from the "item" argument in initView; its id keys the progress request and every
     * directory page request.
     */
    MicroClassSeriesListItem seriesItem;

    /**
     * Packs the series into the arguments under "item", the key initView reads back, so it is kept
     * when the fragment is re-created.
     */
    public static MicroClassDirectoryFragment newInstance(MicroClassSeriesListItem item) {
        MicroClassDirectoryFragment fragment = new MicroClassDirectoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a MicroClassSeriesView only gets a log line; the list still loads,
        // but with no progress, the lock icon on every chapter and no click forwarding.
        try {
            classificationView = (MicroClassSeriesView) context;
        } catch (ClassCastException e) {
            LogUtils.log("没有实现IMicroClassClassificationView");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.simple_pulldown_recyclerview;
    }

    @Override
    protected void initView(View view) {
        findView(R.id.toolbar).setVisibility(View.GONE);

        // Must be read before any presenter call, since the refresh, load-more and progress paths
        // all use seriesItem's id.
        seriesItem = getArguments().getParcelable("item");

        presenter = new SeriesListPresenter(this);
        // A second presenter used only for the chapter progress request; it reports through a
        // callback rather than the view interface.
        progressPresenter = new MicroClassPresenter(this);

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setShowNoMore(false);

        // Pull-to-refresh and tapping the tip both restart from page one; load-more asks the
        // presenter for the next page of the same series.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                requestDirectory();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(seriesItem.getId());
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem e) {
                requestDirectory();
            }
        });

    }

    @Override
    protected void initData() {
        recyclerView.refresh();
        // loadProgress requests page one itself once progress is settled, whether it succeeds,
        // fails or is skipped.
        loadProgress();
    }

    @Override
    protected void onFragmentVisible() {
    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void onFragmentDestroy() {
    }

    @Override
    public void showSeriesList(Integer courseCount, List<MicroClassSeriesListItem> items, int currentPage, int maxPage) {

        // Ends the refresh indicator for first and later pages alike, before any rows are built.
        recyclerView.refreshComplete();

        // Page one builds a whole new list and adapter, so a refresh drops rows appended by
        // earlier load-more calls.
        if (currentPage == 1) {

            List<MicroClassListItem> list = new ArrayList<>();

            // Type -2 rows are spacers between entries; type 2 rows carry a series item and are
            // the only rows either click listener acts on.
            list.add(new MicroClassListItem().setItemViewType(-2));

            // 加入课程介绍
            MicroClassSeriesListItem introduction = new MicroClassSeriesListItem();
            // The introduction row has only a title and no id, yet as a type 2 row its taps reach
            // the same handlers as chapters.
            introduction.setTitle("课程介绍");
            list.add(new MicroClassListItem().setItemViewType(2).setSeriesListItem(introduction));

            list.add(new MicroClassListItem().setItemViewType(-2));
            if (items.size() > 0) {
                // Decided once per page from the host: true gives every chapter the icon_hw_fin
                // image, false or no host gives icon_lock.
                boolean hasMore = classificationView != null && classificationView.hasMore();

                for (int i = 0; i < items.size(); i++) {
                    MicroClassSeriesListItem item = items.get(i);
                    // progressMap stays null until a progress request succeeds; chapters with no
                    // matching weiChapterId keep their own play status.
                    if (progressMap != null) {
                        if (progressMap.containsKey(item.getId())) {
                            item.setPlayStatus(progressMap.get(item.getId()).isStatus());
                        }
                    }
                    // With three chapters page one holds nine rows: spacer, introduction, spacer,
                    // then a chapter and a spacer for each.
                    list.add(new MicroClassListItem().setItemViewType(2).setRightImg(hasMore ? R.drawable.icon_hw_fin : R.drawable.icon_lock).setSeriesListItem(item));
                    list.add(new MicroClassListItem().setItemViewType(-2));
                }
            }

            // This listener opens ExerciseActivity for the tapped row's series item.
            adapter = new DirectoryAdapter(activity, list, new OnItemClickListener() {
                @Override
                public void onItemClick(int position, int viewType) {

                    // 原地做题
                    if (adapter.getItemViewType(position) == 2) {
                        startActivity(ExerciseActivity.newIntent(activity, adapter.getItem(position).getSeriesListItem()));
                    }

                }
            });

            // The adapter's base listener forwards the position and series item to the host, when
            // there is one, with true as the third argument.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (adapter.getItemViewType(position) == 2) {
                        if (classificationView != null) {
                            classificationView.showSeriesItem(position, adapter.getItem(position).getSeriesListItem(), true);
                        }
                    }

                }
            });

            recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);

        } else {

            // Later pages add a chapter row and a spacer per item, without applying progress or a
            // right-side image.
            for (int i = 0; i < items.size(); i++) {
                adapter.addItem(new MicroClassListItem().setItemViewType(2).setSeriesListItem(items.get(i)));
                adapter.addItem(new MicroClassListItem().setItemViewType(-2));
            }

        }

        // Load-more stays on only while pages remain: page 2 of 3 keeps it on, page 3 of 3 turns
        // it off.
        recyclerView.setHasMore(currentPage < maxPage);

    }

    @Override
    public void showError(HttpErrorItem error) {
        // Any failure, on a first or later page, shows the generic error tip, whose tap restarts
        // from page one.
        recyclerView.showTips(MRecyclerView.getErrorTip());
    }


    /**
     * Keyed by weiChapterId and matched against each chapter's id; a failed request leaves it as
     * it was, null before the first success.
     */
    Map<String, MicroClassProgressItem> progressMap;

    MicroClassPresenter progressPresenter;

    /*
    获取章节完成状态
     */
    public void loadProgress() {

        // Progress is fetched only when the host reports hasMore; otherwise page one is requested
        // at once.
        if (classificationView != null && classificationView.hasMore()) {
            progressPresenter.loadProgress(seriesItem.getId(), new DataCallback<MicroClassProgressItem>() {
                @Override
                public void onSuccess(MicroClassProgressItem object, List<MicroClassProgressItem> dataList, int totalCount, Object... params) {
                    // Rebuilt from scratch on each success; entries with an empty chapter id are
                    // skipped, and for a repeated id the last entry wins.
                    progressMap = new HashMap<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!TextUtils.isEmpty(dataList.get(i).getWeiChapterId()))
                            progressMap.put(dataList.get(i).getWeiChapterId(), dataList.get(i));
                    }
                    requestDirectory();
                }

                @Override
                public void onError(HttpErrorItem code) {
                    // On failure the directory still loads, just without progress applied.
                    requestDirectory();
                }
            });
        } else {
            requestDirectory();
        }
    }

    /**
     * Every first-page request passes through here with the series id: from refresh, tip taps and
     * loadProgress.
     */
    private void requestDirectory() {
        presenter.refresh(seriesItem.getId());
    }

}
