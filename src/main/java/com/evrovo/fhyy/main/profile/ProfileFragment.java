/*
 * Shows the personal-center screen as one recycler list of ProfileCategoryItem rows built by
 * buildMenuItems. The list has a header at index 0 with the current user and point total, followed
 * by menu entries separated by spacer rows. setupAdapter creates the adapter and wires row clicks
 * to screens by menu id, and it runs again whenever the adapter reports onItemSelect. Point totals
 * come in through updatePoint, which patches the header in place, while pull-to-refresh and
 * onReload ask MainActivity to load sign-in point info. The fragment casts activity to
 * MainActivity, so it must be hosted there.
 */
package com.evrovo.fhyy.main.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.WebViewActivity;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.expand.cache.VideoManagerActivity;
import com.evrovo.fhyy.expand.manager.ExpandCollectActivity;
import com.evrovo.fhyy.expand.manager.ExpandHistoryActivity;
import com.evrovo.fhyy.framework.base.BaseFragment;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.framework.model.UrlConfig;
import com.evrovo.fhyy.framework.model.User;
import com.evrovo.fhyy.framework.widget.rview.BaseRecyclerAdapter;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerTipsItem;
import com.evrovo.fhyy.framework.widget.rview.MRecyclerView;
import com.evrovo.fhyy.framework.widget.rview.MyLinearLayoutManager;
import com.evrovo.fhyy.framework.widget.rview.RecyclerViewListener;
import com.evrovo.fhyy.main.MainActivity;
import com.evrovo.fhyy.main.find.model.bean.BannerItem;
import com.evrovo.fhyy.main.model.listener.MenuActionListener;
import com.evrovo.fhyy.mall.MallBookListActivity;
import com.evrovo.fhyy.me.AboutActivity;
import com.evrovo.fhyy.me.CustomerServiceActivity;
import com.evrovo.fhyy.me.SettingActivity;
import com.evrovo.fhyy.me.ShareActivity;
import com.evrovo.fhyy.me.purchased.PurchasedActivity;
import com.evrovo.fhyy.me.user.UserInfoActivity;
import com.evrovo.fhyy.me.vip.VipActivity;
import com.evrovo.fhyy.point.MallActivity;
import com.evrovo.fhyy.point.SignActivity;
import com.evrovo.fhyy.point.model.PointRuleEnum;
import com.evrovo.fhyy.point.model.SignPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */

public class ProfileFragment extends BaseFragment {

    private MRecyclerView recyclerView;
    private ProfileAdapter adapter;
    /**
     * The last point info handed to updatePoint. It stays null until then, which makes
     * buildMenuItems request a load and show 0 points.
     */
    private SignPointInfo signPointInfo;
    /**
     * Read once in initView. buildMenuItems and the header read UserSession again instead of using
     * this copy.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_fragment;
    }

    @Override
    protected void initView(View view) {
        user = UserSession.getUser();
        findView(R.id.profile_set).setOnClickListener(this);
        recyclerView = findRecyclerView(R.id.recyclerview);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setItemAnimator(null);
        // Only refresh does work here: it asks MainActivity to reload sign-in points, and
        // updatePoint calls refreshComplete when new info is passed in. Load-more and tips clicks
        // do nothing because the list is fixed.
        recyclerView.setRecyclerViewListener(new RecyclerViewListener() {
            @Override
            public void onRefresh() {
                ((MainActivity) activity).loadSignPointInfo();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onTipsClick(MRecyclerTipsItem mRecyclerTipsItem) {

            }
        });

        // Must run after recyclerView is assigned, because setupAdapter and buildMenuItems call
        // methods on it.
        setupAdapter();
    }

    /**
     * May be called before initView. Both view references are null-checked, and the info is still
     * stored so the next buildMenuItems shows it.
     */
    public void updatePoint(SignPointInfo info) {
        if (recyclerView != null) recyclerView.refreshComplete();
        this.signPointInfo = info;
        if (adapter != null){
            // Relies on the header being at index 0. setPoint changes that row and returns it, so
            // setItem puts the same object back with the new total. info must not be null here,
            // since getUserPoint is called on it.
            adapter.setItem(0, adapter.getItem(0).setPoint(info.getUserPoint()));
        }
    }

    /**
     * Creates the fragment with no arguments.
     */
    public static Fragment newInstance() {
        return new ProfileFragment();
    }


    /**
     * Nothing is loaded lazily, because all rows are built synchronously in initView.
     */
    @Override
    protected void onLazyLoad() {

    }

    /**
     * Reload takes the same path as refresh and asks MainActivity for fresh point info.
     */
    protected void onReload() {
        ((MainActivity) activity).loadSignPointInfo();
    }

    /**
     * Only delegates to BaseFragment; no row is updated here.
     */
    @Override
    public void onPointRule(PointRuleEnum ruleEnum, int point) {
        super.onPointRule(ruleEnum, point);
    }

    /**
     * Handles the settings button registered in initView; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile_set://设置
                startActivity(SettingActivity.newIntent(activity));
                break;
        }
    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void onFragmentVisible() {

    }

    /**
     * Returns a new list on each call, so setupAdapter replaces every row instead of updating any.
     */
    private List<ProfileCategoryItem> buildMenuItems() {
        recyclerView.refreshComplete();
        User user = UserSession.getUser();
        // Without a logged-in user, type stays 0, so neither optional entry below is added.
        Integer type = 0;
        if (user != null) {
            type = user.getType();
        }

        // If no point info has arrived yet, a load is requested, and the header below shows 0
        // until updatePoint runs.
        if (signPointInfo == null) {
            ((MainActivity) activity).loadSignPointInfo();
        }
        List<ProfileCategoryItem> list = new ArrayList<>();

        // Header row with view type 2. It must stay first, because updatePoint and
        // onActivityResult address it as index 0.
        list.add(new ProfileCategoryItem().setItemViewType(2).setTitle("我的").setUser(UserSession.getUser()).setPoint(signPointInfo != null ? signPointInfo.getUserPoint() : 0));

        // The user type picks at most one optional entry. Types 2 and 4 get id 0, the
        // certification entry that opens VipActivity. Type 1 gets id 1, the purchased-resources
        // entry. Any other type gets neither. For example, a type-1 user sees the purchased entry
        // as the first menu row after the header.
        if (type.intValue() == 2 || type.intValue() == 4) {
            ProfileMenuItem certifyMenuItem = new ProfileMenuItem(0, "教师认证", R.drawable.icon_vip_on);
            list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(certifyMenuItem));
            list.add(new ProfileCategoryItem().setItemViewType(-1));
        } else if (type.intValue() == 1) {
            ProfileMenuItem purchasedMenuItem = new ProfileMenuItem(1, "已购资源", R.drawable.icon_ygzy);
            list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(purchasedMenuItem));
            list.add(new ProfileCategoryItem().setItemViewType(-1));
        }

        // Each entry is a view-type-4 row whose ProfileMenuItem id picks the target screen in the
        // click handler. The -1 and -2 rows between entries carry no menu item.
        ProfileMenuItem pointMenuItem = new ProfileMenuItem(6, "积分兑换", R.drawable.icon_jf);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(pointMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem signMenuItem = new ProfileMenuItem(9, "每日签到", R.drawable.icon_qd);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(signMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-1));

        ProfileMenuItem favoriteMenuItem = new ProfileMenuItem(2, "我的收藏", R.drawable.icon_favorite);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(favoriteMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem downMenuItem = new ProfileMenuItem(3, "我的下载", R.drawable.icon_download);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(downMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem viewHistoryMenuItem = new ProfileMenuItem(4, "浏览记录", R.drawable.icon_history);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(viewHistoryMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-1));

        ProfileMenuItem bookMallMenuItem = new ProfileMenuItem(5, "一学书城", R.drawable.icon_yxsc);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(bookMallMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-1));

        ProfileMenuItem helpMenuItem = new ProfileMenuItem(7, "帮助与咨询", R.drawable.icon_help);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(helpMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem shareMenuItem = new ProfileMenuItem(8, "分享中心", R.drawable.icon_fxzx);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(shareMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem linkMenuItem = new ProfileMenuItem(10, "友情链接", R.drawable.icon_yqlj);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(linkMenuItem));
        list.add(new ProfileCategoryItem().setItemViewType(-2));

        ProfileMenuItem aboutMenuItem = new ProfileMenuItem(11, "关于我们", R.drawable.icon_gywm);
        list.add(new ProfileCategoryItem().setItemViewType(4).setProfileMenuItem(aboutMenuItem));
        return list;
    }

    /**
     * Rebuilds the whole list and installs a new adapter with its listeners. Called from initView
     * and again on every onItemSelect.
     */
    private void setupAdapter() {
        recyclerView.refreshComplete();

        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        adapter = new ProfileAdapter(activity, buildMenuItems(), new MenuActionListener() {
            @Override
            public void onItemSelect(int position) {
                setupAdapter();
            }

            @Override
            public void onSubItemClick(int position, int index) {
                // Only the header row (view type 2) has sub-items, and only index 0 is handled; it
                // opens settings like the top settings button.
                switch (adapter.getItemViewType(position)) {
                    case 2:
                        switch (index) {
                            case 0://设置
                                startActivity(SettingActivity.newIntent(activity));
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onBannerClick(BannerItem bannerItem) {

            }

            @Override
            public void onDataChanged(int type) {

            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProfileCategoryItem item;

                // Dispatches on view type first. A header tap opens user info for a result with
                // request code 20, a menu tap switches on the ProfileMenuItem id, and spacer rows
                // fall through with no action.
                switch (adapter.getItemViewType(position)) {
                    case 2://个人中心

                        startActivityForResult(UserInfoActivity.newIntent(activity), 20);
                        break;
                    case 4://菜单项
                        item = adapter.getItem(position);
                        ProfileMenuItem menuItem = item.getProfileMenuItem();
                        // These ids must match the ones assigned in buildMenuItems; an id with no
                        // case does nothing.
                        switch (menuItem.getId()) {
                            case 0:
                                startActivity(VipActivity.newIntent(activity));
                                break;
                            case 1:
                                startActivity(PurchasedActivity.newIntent(activity));
                                break;
                            case 2:
                                startActivity(ExpandCollectActivity.newIntent(activity));
                                break;
                            case 3:
                                startActivity(VideoManagerActivity.newIntent(activity));
                                break;
                            case 4:
                                startActivity(ExpandHistoryActivity.newIntent(activity));
                                break;
                            case 5:
                                // The book mall target depends on an asynchronous flag. True opens
                                // the in-app web page, while false or a failed request opens the
                                // native book list. The activity starts from the callback, after
                                // the tap handler has returned.
                                DataManager.getInstance().loadCheckFlag(new DataCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean dataObject, List<Boolean> dataArray, int maxPage, Object... items) {
                                        if (dataObject){
                                            startActivity(WebViewActivity.createIntent(activity,
                                                    "一学书城", "http://www-stable.app.example/spread/activity/yxsc/index.html",
                                                    false, true, 1));
                                        }else {
                                            startActivity(MallBookListActivity.newIntent(activity));
                                        }
                                    }

                                    @Override
                                    public void onError(HttpErrorItem httpErrorItem) {
                                        startActivity(MallBookListActivity.newIntent(activity));
                                    }
                                });
                                break;
                            case 6:
                                // Passes the current signPointInfo along, which is null if no
                                // point info has been delivered yet.
                                startActivity(MallActivity.newIntent(activity, signPointInfo));
                                break;
                            case 7:
                                startActivity(CustomerServiceActivity.newIntent(activity));
                                break;
                            case 8:
                                startActivity(ShareActivity.newIntent(activity));
                                break;
                            case 9:
                                startActivity(SignActivity.newIntent(activity, null));
                                break;
                            case 10:
                                // The friend-link address comes from UrlConfig.
                                startActivity(WebViewActivity.createIntent(activity,
                                        "友情链接", UrlConfig.getFriendLinkUrl(), false, true, -1));
                                break;
                            case 11:
                                startActivity(AboutActivity.newIntent(activity));
                                break;

                        }
                }
            }
        });
        // Setting the new adapter redraws every row from the freshly built list.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only a resultCode of 20 is acted on: the header's user is reloaded from UserSession, so the
     * header shows the current session user. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 20://个人中心回传
                adapter.setItem(0, adapter.getItem(0).setUser(UserSession.getUser()));
                break;
        }
    }
}
