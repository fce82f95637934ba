/*
 * Hosts four tab fragments in R.id.main_container and switches between them with hide and show.
 * buildTabs fills tabs and tabIds in parallel, so index i in both refers to the same tab.
 * initViews adds each fragment once, or reuses one restored under the tag "tab"+i, hides them all
 * and then selects tab 0. initData loads the red-dot flags and reports daily activity; the
 * presenter's message comes back through onResult and is shown in a dialog. loadSignPointInfo
 * passes a single result to the profile and book tabs.
 */
package com.evrovo.fhyy.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.UserSession;
import com.evrovo.fhyy.base.model.DataManager;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.base.DataCallback;
import com.evrovo.fhyy.framework.base.HttpErrorItem;
import com.evrovo.fhyy.main.advanced.AdvancedFragment;
import com.evrovo.fhyy.main.book.BookFragment;
import com.evrovo.fhyy.main.dailyactivity.ActivityListener;
import com.evrovo.fhyy.main.dailyactivity.DailyActivityPresenter;
import com.evrovo.fhyy.main.extracurricular.ExtracurricularFragment;
import com.evrovo.fhyy.main.profile.ProfileFragment;
import com.evrovo.fhyy.message.MessageDialog;
import com.evrovo.fhyy.message.MessageItem;
import com.evrovo.fhyy.point.model.SignPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面（登录后打开）：底部标签切换教材、进阶、课外、我的四个页面；
 * 启动时加载红点标志，每天第一次启动上报活跃信息并显示返回的消息
 */
public class MainActivity extends BaseActivity implements ActivityListener {

    /**
     * 标签页，按显示顺序；tabIds 为对应的底部按钮
     */
    private final List<Fragment> tabs = new ArrayList<>();
    /**
     * Button ids parallel to tabs; onClick maps a clicked view id back to its index with indexOf.
     */
    private final List<Integer> tabIds = new ArrayList<>();
    /**
     * -1 means nothing is shown yet, so the first selectTab has nothing to hide.
     */
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    /**
     * 各标签页在这里按顺序加入
     */
    private void buildTabs() {
        addTab(R.id.tab_book, BookFragment.newInstance());
        addTab(R.id.tab_advanced, AdvancedFragment.newInstance());
        addTab(R.id.tab_extracurricular, ExtracurricularFragment.newInstance());
        addTab(R.id.tab_profile, ProfileFragment.newInstance());
    }

    private void addTab(int tabId, Fragment fragment) {
        tabIds.add(tabId);
        tabs.add(fragment);
    }

    @Override
    protected void initViews() {
        hideTitleBar();
        buildTabs();

        // 页面只加入一次，之后用 show/hide 切换；重建时沿用 FragmentManager 恢复的页面
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            // After recreation the FragmentManager restores the tagged fragments. Reusing them
            // avoids adding a second copy, and the fresh instance from buildTabs is replaced in
            // the list.
            Fragment restored = fragmentManager.findFragmentByTag("tab" + i);
            if (restored != null) {
                tabs.set(i, restored);
                // Restored fragments are hidden as well, since selectTab shows only one.
                transaction.hide(restored);
            } else {
                transaction.add(R.id.main_container, tabs.get(i), "tab" + i).hide(tabs.get(i));
            }
            findView(tabIds.get(i)).setOnClickListener(this);
        }
        // commitNow attaches every fragment before selectTab(0) runs its own transaction.
        transaction.commitNow();
        // currentTab is still -1 here, so tab 0 is shown on every creation, recreation included.
        selectTab(0);
    }

    @Override
    protected void initData() {
        DataManager.getInstance().loadFlags();
        new DailyActivityPresenter(this, this).reportDailyActivity();
    }

    @Override
    public void onClick(View v) {
        int index = tabIds.indexOf(v.getId());
        if (index >= 0) {
            selectTab(index);
        }
    }

    /**
     * 显示第 index 个页面并隐藏当前页面（页面的 onFragmentVisible / onFragmentInvisible 随之调用）
     */
    public void selectTab(int index) {
        // Reselecting the current tab and out-of-range indices are ignored.
        if (index == currentTab || index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs.get(currentTab));
        }
        transaction.show(tabs.get(index)).commitNow();
        currentTab = index;
        // Every tab button is restyled, so exactly one ends up selected with the selected color.
        for (int i = 0; i < tabIds.size(); i++) {
            TextView tabView = findTextView(tabIds.get(i));
            tabView.setSelected(i == index);
            tabView.setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_tab_text_selected : R.color.main_tab_text));
        }
    }

    /**
     * 加载签到积分信息，交给各页面
     */
    public void loadSignPointInfo() {
        DataManager.getInstance().loadSignPointInfo(UserSession.getUserId(), new DataCallback<SignPointInfo>() {
            @Override
            public void onSuccess(SignPointInfo data, List<SignPointInfo> list, int page, Object... extra) {
                // A null result leaves the tabs unchanged; errors are ignored by the empty
                // onError.
                if (data == null) {
                    return;
                }
                // Only ProfileFragment and BookFragment receive the info; other tabs are skipped.
                for (Fragment tab : tabs) {
                    if (tab instanceof ProfileFragment) {
                        ((ProfileFragment) tab).updatePoint(data);
                    } else if (tab instanceof BookFragment) {
                        ((BookFragment) tab).setSignPointInfo(data);
                    }
                }
            }

            @Override
            public void onError(HttpErrorItem error) {
            }
        });
    }

    /**
     * 当前课本改变后重新加载红点标志
     */
    public void onBookChanged() {
        DataManager.getInstance().loadFlags();
    }

    @Override
    public void onResult(MessageItem messageItem) {
        // The confirm callback is empty.
        MessageDialog.show(this, messageItem, new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
            }
        });
    }
}
