/*
 * Shows the extracurricular page. It asks ExtracurricularPresenter for the page data on start and
 * on pull-to-refresh, and the presenter answers through showExpData or showError. showExpData
 * flattens the response into one list of typed ExtracurricularItem rows, then installs a new
 * ExtracurricularAdapter and a two-column GridLayoutManager that takes span sizes from the items.
 * Clicks are routed by row type to other activities, and opening a module clears its new flag in
 * DataManager. While the view exists, RedDotEvent copies the flag cache onto the module rows, and
 * a guide overlay controlled by a saved boolean is shown when the adapter builds its guide.
 */
package com.evrovo.fhyy.main.extracurricular;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.contest.ClazzRoomGroupingActivity;
import com.evrovo.fhyy.contest.ContestActivity;
import com.evrovo.fhyy.dubbing.main.DubbingListActivity;
import com.evrovo.fhyy.expand.VideoListActivity;
import com.evrovo.fhyy.expand.expandPlay.ExpandPlayActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.event.bus.RedDotEvent;
import com.evrovo.fhyy.framework.utils.CommonUtils;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.extracurricular.model.ExtracurricularPresenter;
import com.evrovo.fhyy.main.extracurricular.model.ExtracurricularView;
import com.evrovo.fhyy.main.extracurricular.model.bean.ExpDataItem;
import com.evrovo.fhyy.main.extracurricular.model.bean.ExtracurricularItem;
import com.evrovo.fhyy.main.extracurricular.model.bean.SubjectItem;
import com.evrovo.fhyy.news.NewsActivity;
import com.evrovo.fhyy.news.NewsAllListActivity;
import com.evrovo.fhyy.news.model.NewsListItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课外页面
 *
 */

public class ExtracurricularFragment extends BaseFragment<ExtracurricularPresenter> implements ExtracurricularView {

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static ExtracurricularFragment newInstance() {
        return new ExtracurricularFragment();
    }

    /**
     * Pull-to-refresh list; both showExpData and showError end its refreshing state.
     */
    private MRecyclerView recyclerView;

    /**
     * Replaced by a new instance on every successful load; the click listeners and onMessage read
     * items back through this field.
     */
    private ExtracurricularAdapter adapter;

    /**
     * Grid column count. Full-width rows use it as their span size and video tiles use 1, so two
     * tiles share a row.
     */
    private int spanCount = 2;

    /**
     * Full-screen guide overlay, visible from showGuide until it is tapped.
     */
    private RelativeLayout guideLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_extracurricular;
    }

    @Override
    protected void initView(View view) {

        // This registers for RedDotEvent. It must be paired with the unregister call in onFragmentDestroy().
        EventBus.getDefault().register(this);
        presenter = new ExtracurricularPresenter(this);


        // The default toolbar background is applied only when the host is a BaseActivity with
        // defaultToolbarBg set.
        if(activity instanceof BaseActivity) {
            if(((BaseActivity)activity).defaultToolbarBg)
                findView(R.id.toolbar_bg_box).setBackgroundResource(R.drawable.toolbar_default_bg);
        }
        guideLayout = findView(R.id.rl_guide);
        findTextView(R.id.title_tv).setText("课外");

        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(true);
        // Load-more and tips clicks are ignored; only pull-to-refresh reloads the page.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onTipsClick(MRecyclerTipsItem item) {

            }
        });
        // Puts the list into its refreshing state; showExpData or showError ends it with
        // refreshComplete.
        recyclerView.refresh();

    }

    @Override
    protected void initData() {
        // Loads on start; pull-to-refresh makes the same call.
        loadData();
    }

    private void loadData() {
        // The presenter reports back through showExpData or showError.
        presenter.getExpData();
    }

    protected void initListener() {

    }

    protected void refreshView() {

    }

    @Override
    protected void onFragmentDestroy() {
        // Pairs with the register call in initView, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Module rows are inserted at a moving index into the top block, while sections are appended.
     * For two subjects A and B the order is: header, segment, module A, line, module B, line, news
     * module, line, segment, then A's title, tiles, more button and segment, then the same for B,
     * then the news title, each news entry with a line, and the news more button. A null response
     * installs an empty adapter.
     */
    @Override
    public void showExpData(ExpDataItem expDataItem) {

        // Ends the refreshing state before the list is rebuilt.
        recyclerView.refreshComplete();

        List<ExtracurricularItem> list = new ArrayList<>();

        if(expDataItem != null) {

            // Only the first item of the activity list becomes the header. With no activity list,
            // or an empty one, the header row is still added, just without an image.
            if(expDataItem.getActivityList() != null && !expDataItem.getActivityList().getItemList().isEmpty())
                list.add(new ExtracurricularItem()
                        .setItemViewType(0)
                        .setActivityItem(expDataItem.getActivityList().getItemList().get(0))
                        .setSpanSize(spanCount));
            else
                list.add(new ExtracurricularItem()
                        .setItemViewType(0)
                        .setSpanSize(spanCount));

            list.add(new ExtracurricularItem()
                    .setItemViewType(-1)
                    .setSpanSize(spanCount)
            );

            // module entries are inserted at the top, their video lists are appended at the end
            int index = list.size();

            // Each subject adds two rows at index into the top block, and four or more rows at the
            // end of the list.
            for(int i=0;i<expDataItem.getSubjectList().size();i++) {

                SubjectItem subjectItem = expDataItem.getSubjectList().get(i);

                // A cached flag for the subject's function module replaces its hasNew value; with
                // no cache entry, the value from the response stays.
                if(DataManager.getFlagCache() != null && DataManager.getFlagCache().containsKey(subjectItem.getFunctionModule()))
                    subjectItem.setHasNew(DataManager.getFlagCache().get(subjectItem.getFunctionModule()));

                list.add(index,new ExtracurricularItem()
                        .setItemViewType(1)
                        .setSubjectItem(subjectItem)
                        .setSpanSize(spanCount)
                );
                // index moves past each inserted row, so the next module lands after this one.
                index ++;
                list.add(index,new ExtracurricularItem()
                        .setItemViewType(-2)
                        .setSpanSize(spanCount)
                );
                index ++;

                // Appended rows go after everything, including earlier subjects' sections, so
                // sections follow module order.
                list.add(new ExtracurricularItem()
                        .setItemViewType(5)
                        .setTitle(subjectItem.getName())
                        .setSpanSize(spanCount));

                if(subjectItem.getModuleThemeList()!=null)
                    for (int k = 0; k < subjectItem.getModuleThemeList().size(); k++) {

                        // Video tiles span one column, so two share a grid row; each also carries
                        // its subject.
                        list.add(new ExtracurricularItem()
                                .setItemViewType(2)
                                .setSubjectItem(subjectItem)
                                .setModelThemeItem(subjectItem.getModuleThemeList().get(k))
                                .setSpanSize(1));

                    }

                list.add(new ExtracurricularItem()
                        .setItemViewType(4)
                        .setSubjectItem(subjectItem)
                        .setSpanSize(spanCount));

                list.add(new ExtracurricularItem()
                        .setItemViewType(-1)
                        .setSpanSize(spanCount)
                );

            }

            // Applies the same flag replacement to the news module, only when there is a news
            // list.
            if(expDataItem.getAppNewsList() != null && DataManager.getFlagCache() != null && DataManager.getFlagCache().containsKey(expDataItem.getAppNewsList().getFunctionModule()))
                expDataItem.getAppNewsList().setHasNew(DataManager.getFlagCache().get(expDataItem.getAppNewsList().getFunctionModule()));

            // The news module row always comes after every subject module. It is added even when
            // the news list is null, and then it binds and clicks with no effect.
            list.add(index, new ExtracurricularItem()
                    .setItemViewType(1)
                    .setAppNewsListItem(expDataItem.getAppNewsList())
                    .setSpanSize(spanCount)
            );
            index++;
            list.add(index, new ExtracurricularItem()
                    .setItemViewType(-2)
                    .setSpanSize(spanCount)
            );
            index++;

            // Segment that closes the top block; index is not moved because nothing else is
            // inserted.
            list.add(index, new ExtracurricularItem()
                    .setItemViewType(-1)
                    .setSpanSize(spanCount)
            );

            // The news section title is appended even when the news list is null.
            list.add(new ExtracurricularItem()
                    .setItemViewType(5)
                    .setTitle("趣味阅读")
                    .setShowRecommend(false)
                    .setSpanSize(spanCount));
            // Each news entry is followed by a line. The more button carries the news-list bean,
            // so the more handler opens the full news list.
            if(expDataItem.getAppNewsList()!=null) {
                for(int i=0;i<expDataItem.getAppNewsList().getItemList().size();i++) {
                    list.add(new ExtracurricularItem()
                            .setItemViewType(3)
                            .setAppNewsItem(expDataItem.getAppNewsList().getItemList().get(i))
                            .setSpanSize(spanCount));
                    list.add(new ExtracurricularItem()
                            .setItemViewType(-2)
                            .setSpanSize(spanCount));
                }

                list.add(new ExtracurricularItem()
                        .setItemViewType(4)
                        .setAppNewsListItem(expDataItem.getAppNewsList())
                        .setSpanSize(spanCount)
                );
            }
        }

        adapter = new ExtracurricularAdapter(activity, this, list, new ExtracurricularAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int position) {
                // Reads the item back through the adapter field, which has been assigned by the
                // time a click can arrive.
                ExtracurricularItem item = adapter.getItem(position);
                // The header's more link opens ContestActivity. A more button opens the full news
                // list when it carries the news-list bean, and otherwise its subject's video list.
                if(item.getItemViewType() == 0) {
                    startActivity(ContestActivity.getStartIntent(activity));
                } else if(item.getItemViewType() == 4) {
                    if(item.getAppNewsListItem() == null)
                        startActivity(VideoListActivity.getStartIntent(activity,item.getSubjectItem()));
                    else
                        startActivity(NewsAllListActivity.newIntent(activity));
            }
        }
    });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity,spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span size comes from the item: spanCount for full-width rows, 1 for video tiles.
                return adapter.getItem(position).getSpanSize();
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ExtracurricularItem item = adapter.getItem(position);

                // Rows of types -2, -1, 4 and 5 have no item action here; more buttons are handled
                // by the more listener.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        // A header without an activity item opens nothing; its "more" link still works.
                        if(item.getActivityItem() == null)
                            break;
                        String id = adapter.getItem(position).getActivityItem().getId();
                        Intent intent;
                        // One fixed activity id opens the dubbing list; every other id opens
                        // ClazzRoomGroupingActivity with that id.
                        if("c3deb56068564aed927cb30763a9d56b".equals(id))
                            intent = DubbingListActivity.newIntent(activity);
                        else
                            intent = ClazzRoomGroupingActivity.getStartIntent(activity,id);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(ExpandPlayActivity.getStartIntent(activity,item.getModelThemeItem()));
                        break;
                    case 1:
                        if(item.getAppNewsListItem() != null) {
                            startActivity(NewsAllListActivity.newIntent(activity));
                            // The module's new flag is cleared as the module opens; the badge
                            // changes only once a RedDotEvent copies the cache onto the row.
                            DataManager.getInstance().clearFlag(item.getAppNewsListItem().getFunctionModule());
                        } else if(item.getSubjectItem() != null) {
                            startActivity(VideoListActivity.getStartIntent(activity,item.getSubjectItem()));
                            DataManager.getInstance().clearFlag(item.getSubjectItem().getFunctionModule());
                        }
                        break;
                    case 3:
                        // The news entry's fields are copied into a NewsListItem, the type
                        // NewsActivity takes.
                        NewsListItem newsListItem = new NewsListItem();
                        newsListItem.setId(item.getAppNewsItem().getId());
                        newsListItem.setDate(item.getAppNewsItem().getDate());
                        newsListItem.setHits(item.getAppNewsItem().getHits());
                        newsListItem.setImage(item.getAppNewsItem().getImage());
                        newsListItem.setSharePage(item.getAppNewsItem().getSharePage());
                        newsListItem.setSummary(item.getAppNewsItem().getSummary());
                        newsListItem.setTitle(item.getAppNewsItem().getTitle());
                        startActivity(NewsActivity.newIntent(activity,newsListItem, 0));
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void showError(HttpErrorItem httpErrorItem) {
        // On failure only the refreshing state ends; any earlier list stays in place.
        recyclerView.refreshComplete();
    }

    /**
     * Called by the adapter when it builds the interesting_reading guide. The overlay appears only
     * while the saved IS_HIDE_EXTRACURRICULAR flag is false, and the flag is saved as true at
     * once, so later calls skip it even if the overlay is never tapped. Tapping the overlay hides
     * it and then shows the adapter's guide view.
     */
    public void showGuide() {
        if(!CommonUtils.getBoolean(activity, "IS_HIDE_EXTRACURRICULAR",false)) {
            guideLayout.setVisibility(View.VISIBLE);
            CommonUtils.saveBoolean(activity,"IS_HIDE_EXTRACURRICULAR",true);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideLayout.setVisibility(View.GONE);
                    adapter.showGuideView();
                }
            });
        }
    }

    /**
     * Runs on the main thread. For each module row whose function module has a cache entry, it
     * copies the flag into hasNew and writes the item back with setItem. If there is no adapter
     * yet or the cache is empty, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RedDotEvent redDotEvent) {
        if(adapter != null && DataManager.getFlagCache() != null && DataManager.getFlagCache().size() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ExtracurricularItem item = adapter.getItem(i);
                if (item.getItemViewType() == 1) {
                    if(item.getAppNewsListItem() != null) {
                        if(DataManager.getFlagCache().containsKey(item.getAppNewsListItem().getFunctionModule())) {
                            item.getAppNewsListItem().setHasNew(DataManager.getFlagCache().get(item.getAppNewsListItem().getFunctionModule()));
                            adapter.setItem(i,item);
                        }
                    } else if(item.getSubjectItem() != null) {
                        if(DataManager.getFlagCache().containsKey(item.getSubjectItem().getFunctionModule())) {
                            item.getSubjectItem().setHasNew(DataManager.getFlagCache().get(item.getSubjectItem().getFunctionModule()));
                            adapter.setItem(i,item);
                        }
                    }
                }
            }
        }
    }

}
