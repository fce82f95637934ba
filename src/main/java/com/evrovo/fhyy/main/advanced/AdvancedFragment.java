/*
 * Runs the advanced tab screen: a pull-to-refresh list that is filled from an AdvancedModel
 * presenter, which this fragment also serves as its AdvancedView. Refreshing or tapping a tip
 * calls loadData, which asks for the daily sentence and the module list. showModules turns the
 * modules into rows through the presenter and installs a fresh AdvancedAdapter each time, with a
 * grid or linear layout chosen by presenter.useGridLayout. showSentence and the red-dot EventBus
 * handler then update row 0 in place. Row and title clicks are routed by view type to other
 * activities, and teacher accounts get the VIP dialog instead of the video or the expand
 * directory.
 */
package com.evrovo.fhyy.main.advanced;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.VideoPlayActivity;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.dubbing.main.DubbingListActivity;
import com.evrovo.fhyy.expand.ExpandDirectoryActivity;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.model.event.bus.RedDotEvent;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.advanced.model.AdvancedModel;
import com.evrovo.fhyy.main.advanced.model.AdvancedView;
import com.evrovo.fhyy.main.advanced.model.EntryItem;
import com.evrovo.fhyy.main.advanced.model.ModuleItem;
import com.evrovo.fhyy.main.expand.model.ExpandItem;
import com.evrovo.fhyy.main.find.LookUpWordActivity;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.find.presenter.InformationPresenter;
import com.evrovo.fhyy.main.model.listener.AdvancedClickListener;
import com.evrovo.fhyy.main.sentence.SentenceListActivity;
import com.evrovo.fhyy.main.sentence.model.SentenceItem;
import com.evrovo.fhyy.me.vip.VipDialog;
import com.evrovo.fhyy.message.AlertDialog;
import com.evrovo.fhyy.microclass.MicroClassListActivity;
import com.evrovo.fhyy.news.NewsListActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvancedFragment extends BaseFragment<AdvancedModel> implements AdvancedView {
    public static AdvancedFragment newInstance() {
        return new AdvancedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.advanced_fragment;
    }

    private MRecyclerView recyclerView;
    private AdvancedAdapter adapter;

    @Override
    protected void initView(View rootView) {
        // Paired with onFragmentDestroy. EventBus throws if this instance is registered twice, so
        // initView must not run again before onFragmentDestroy.
        EventBus.getDefault().register(this);

        // The default toolbar background is applied only when the host is a BaseActivity that has
        // defaultToolbarBg set.
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).defaultToolbarBg) {
                findView(R.id.toolbar_bg_box).setBackgroundResource(R.drawable.toolbar_default_bg);
            }
        }

        // The presenter is created before the list listeners are wired, because onRefresh and
        // onTipsClick both call loadData, which uses it.
        presenter = new AdvancedModel(this);
        //搜索单词
        findView(R.id.search_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LookUpWordActivity.newIntent(activity));
            }
        });
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onTipsClick(MRecyclerTipsItem mRecyclerTipsItem) {
                loadData();
            }
        });
        recyclerView.refresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Both requests run independently. A sentence that arrives before the first showModules finds
     * no adapter; the model keeps it for row 0 of that first showModules.
     */
    protected void loadData() {
        //拉取每日一句
        presenter.loadSentence();

        //拉取模块
        presenter.loadModules();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onFragmentDestroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showModules(List<ModuleItem> list) {
        // Stops the pull-to-refresh indicator first, so it ends even though the list is replaced
        // below.
        recyclerView.refreshComplete();

        List<AdvancedItem> items = presenter.buildItems(list);

        // A new adapter is built on every load, so the guide overlay and the module grid state
        // start over with it.
        adapter = new AdvancedAdapter(activity, items, new AdvancedClickListener() {
            @Override
            public void onBannerClick(BannerItem bannerItem) {

            }

            @Override
            public void onModuleClick(int position, int pos) {
                // Acts only on a type 4 row with a non-null module list; pos is the index inside
                // that row's grid.
                if (adapter.getItemViewType(position) == 4) {
                    if (adapter.getItem(position).getListMoudle() != null) {
                        ModuleItem item = adapter.getItem(position).getListMoudle().get(pos);
                        openModule(item);
                    }
                }
            }

            @Override
            public void onTitleRightClick(int position) {
                if (adapter.getItemViewType(position) == 3) {
                    ModuleItem moduleItem = adapter.getItem(position).getModuleItem();
                    if (moduleItem != null) {
                        // Teacher users are sent to the VIP dialog; everyone else opens the
                        // module's expand directory.
                        if (UserSession.getUser().getType().intValue() == User.eUserType.ETEACHER.getKey()) {
                            VipDialog.show(activity);
                        } else {
                            // Copies the same module fields into the ExpandItem as module id "3"
                            // does in openModule.
                            ExpandItem expandItem = new ExpandItem();
                            expandItem.setId(moduleItem.getId());//获取相应的Id
                            expandItem.setName(moduleItem.getName());//获取相应的名称
                            expandItem.setBgkImg(moduleItem.getBgkImg());
                            expandItem.setThumbImg(moduleItem.getThumbImg());
                            expandItem.setModuleId(moduleItem.getModuleId());
                            startActivity(ExpandDirectoryActivity.newIntent(activity, expandItem));
                        }
                    }
                }
            }

            @Override
            public void onMoreClick(int position) {

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 2:
                        startActivity(SentenceListActivity.newIntent(activity));
                        // Clears the day_sentence flag that onMessage reads to set the sentence
                        // row's red dot.
                        DataManager.getInstance().clearFlag("day_sentence");
                        break;
                    case 5:
                        // Video rows open the player with the entry's name, path and background
                        // image, unless the user is a teacher.
                        EntryItem entryItem = adapter.getItem(position).getEntryItem();
                        if (entryItem != null) {
                            if (UserSession.getUser().getType().intValue() == User.eUserType.ETEACHER.getKey()) {
                                VipDialog.show(activity);
                            } else {
                                startActivity(VideoPlayActivity.newIntent(activity, entryItem.getName(), entryItem.getVideoPath(), entryItem.getBgkImg()));
                            }
                        }
                        break;
                    case 6:
                        openModule(adapter.getItem(position).getModuleItem());
                        break;
                }
            }
        });
        // The 2-column grid takes each row's width from its spanSize: a row with spanSize 2 fills
        // the width and one with 1 takes half.
        if (presenter.useGridLayout) {
            //2列网格
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItem(position).getSpanSize();
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing for a null module. A module marked as developing shows a coming-soon alert;
     * otherwise its moduleId string picks the target screen, and an empty or unlisted id opens
     * nothing.
     */
    private void openModule(ModuleItem moduleItem) {
        if (moduleItem != null) {
            if (moduleItem.isDeveloping()) {
                AlertDialog.show(activity, "", "即将上线，敬请期待~");
            } else {
                if (!TextUtils.isEmpty(moduleItem.getModuleId())) {
                    switch (moduleItem.getModuleId()) {
                        case "0":
                            //字典
                            startActivity(LookUpWordActivity.newIntent(activity));//查字典
                            break;
                        case "1":
                            //每日一句
                            startActivity(SentenceListActivity.newIntent(activity));
                            break;
                        case "2":
                            //配音秀
                            startActivity(DubbingListActivity.newIntent(activity));
                            break;
                        case "3":
                            ExpandItem expandItem = new ExpandItem();
                            expandItem.setId(moduleItem.getId());//获取相应的Id
                            expandItem.setName(moduleItem.getName());//获取相应的名称
                            expandItem.setBgkImg(moduleItem.getBgkImg());
                            expandItem.setThumbImg(moduleItem.getThumbImg());
                            expandItem.setModuleId(moduleItem.getModuleId());
                            startActivity(ExpandDirectoryActivity.newIntent(activity, expandItem));
                            break;
                        case "4":
                            //双语阅读
                            startActivity(NewsListActivity.createIntent(activity, InformationPresenter.InformationType.EBILINGUALREAD));
                            break;
                        case "5":
                            //微课
                            startActivity(MicroClassListActivity.newIntent(activity));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 显示每日一句
     */
    @Override
    public void showSentence(SentenceItem item) {
        if (adapter != null) {
            // Row 0 is taken as the sentence row. setSentenceItem returns that same item, which is
            // then written back through setItem.
            AdvancedItem advancedItem = adapter.getItem(0).setSentenceItem(item);
            adapter.setItem(0, advancedItem);//显示每日一句
        }
    }

    @Override
    public void showError(HttpErrorItem httpErrorItem) {
        // On error only the refresh indicator is stopped, and the list keeps whatever it showed
        // before.
        recyclerView.refreshComplete();
    }

    /**
     * The event is delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RedDotEvent redDotEvent) {
        if (adapter != null) {
            AdvancedItem advancedItem = adapter.getItem(0);
            // Requires row 0 to hold a sentence item already. The red dot follows the day_sentence
            // flag as DataManager currently holds it.
            advancedItem.getSentenceItem().setHasNew(DataManager.getInstance().isFlagSet("day_sentence"));
            adapter.setItem(0, advancedItem);//显示每日一句的红点
        }
    }
}
