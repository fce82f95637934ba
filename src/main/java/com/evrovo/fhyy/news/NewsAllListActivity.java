/*
 * Shows a two-page news reader, with latest and hottest lists in a `ViewPager` tied to a
 * `TabLayout`, plus a category filter. `initData` builds the fragments and tabs, marks the first
 * page as selected and asks `DicPresenter` for the news-type dictionary. `onDicLoaded` turns that
 * dictionary into spinner entries headed by "全部". Tapping the filter box opens a spinner anchored
 * under it, and a choice is pushed to both fragments. Page changes move the selected flag from the
 * old fragment to the new one, using `selectedTabIndex` as shared state.
 */
package com.evrovo.fhyy.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseActivity;
import com.evrovo.fhyy.framework.widget.spinner.SpinnerDialog;
import com.evrovo.fhyy.framework.widget.spinner.SpinnerItem;
import com.evrovo.fhyy.framework.widget.spinner.SpinnerSelectListener;
import com.evrovo.fhyy.mall.model.DicCallback;
import com.evrovo.fhyy.mall.model.DicItem;
import com.evrovo.fhyy.mall.model.DicPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 资讯列表activity
 */

public class NewsAllListActivity extends BaseActivity<DicPresenter>
        implements DicCallback {

    TabLayout tabLayout;
    ViewPager viewPager;
    NewsPagerAdapter pagerAdapter;
    LinearLayout screenBox;
    TextView screenText;

    /**
     * Null until `onDicLoaded` runs, so the filter box has no entries before the dictionary
     * arrives.
     */
    ArrayList<SpinnerItem> spinnerItems;
    private NewsHottestFragment hottestFragment;
    private NewsLatestFragment latestFragment;

    /**
     * -1 means no page is flagged yet; after that it always names the fragment currently flagged
     * as selected.
     */
    private int selectedTabIndex = -1;
    /**
     * Starts at 0 to match the "全部" entry, which is created already checked.
     */
    private int checkedSpinnerIndex = 0;

    public static Intent newIntent(Context mContext){
        return new Intent(mContext, NewsAllListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_all_list_acticity;
    }

    @Override
    protected void initViews() {

        setToolbarTitle("趣味阅读");
        // The presenter must exist before `initData` calls `loadDicData`.
        presenter = new DicPresenter(this);

        tabLayout = findView(R.id.table_layout);
        viewPager = findView(R.id.view_pager);
        screenBox = findLinearLayout(R.id.screen_box);
        screenText = findTextView(R.id.screen_tv);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Clears the flag on the previous page before setting it on the new one, so only
                // one fragment is marked selected at a time.
                if (selectedTabIndex != -1) {
                    pagerAdapter.getFragment(selectedTabIndex).setPageSelected(false);
                }
                pagerAdapter.getFragment(position).setPageSelected(true);
                selectedTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        screenBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the box's window position and size into a rectangle; the spinner dialog
                // uses it to place itself relative to the box.
                Rect rect = new Rect();
                int[] l = new int[2];
                screenBox.getLocationInWindow(l);
                rect.left = l[0];
                rect.top = l[1];
                rect.right = rect.left + screenBox.getWidth();
                rect.bottom = rect.top + screenBox.getHeight();

                SpinnerDialog.show(NewsAllListActivity.this, rect, spinnerItems, new SpinnerSelectListener() {
                    @Override
                    public void onItemSelected(int index, SpinnerItem spinnerItem) {
                        // Unchecks the old entry, checks the new one and sends its value to both
                        // lists, so they stay filtered the same way. Choosing index 0 sends the
                        // value of "全部", which is never set here.
                        if (checkedSpinnerIndex != -1) {
                            spinnerItems.get(checkedSpinnerIndex).setChecked(false);
                        }

                        spinnerItems.get(index).setChecked(true);
                        checkedSpinnerIndex = index;

                        latestFragment.setCategory(spinnerItems.get(index).getValue());
                        hottestFragment.setCategory(spinnerItems.get(index).getValue());
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        // The order matters: index 0 must be latest and index 1 hottest, because the casts below
        // and the tab views rely on it.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsLatestFragment.newInstance());
        fragments.add(NewsHottestFragment.newInstance());

        latestFragment = (NewsLatestFragment) fragments.get(0);
        hottestFragment = (NewsHottestFragment) fragments.get(1);

        pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), NewsAllListActivity.this, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets a custom view from the adapter. Tab 0 is marked selected by hand because
        // it starts as the current page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabCustomView = pagerAdapter.createTabView(i);
                if (i == 0) {
                    tabCustomView.setSelected(true);
                }
                tab.setCustomView(tabCustomView);
            }
        }

        // The first page's flag is set directly here rather than left to the page-change listener.
        viewPager.setCurrentItem(0);
        selectedTabIndex = 0;
        pagerAdapter.getFragment(selectedTabIndex).setPageSelected(true);

        // Loads the dictionary asynchronously; the spinner entries are filled later in
        // `onDicLoaded`.
        presenter.loadDicData(new DicPresenter.DicType[]{DicPresenter.DicType.eNewsType});
    }

    //字典表返回
    @Override
    public void onDicLoaded(Map<String, List<DicItem>> map) {
        // The list is rebuilt on every callback. If the news-type key is missing, it stays empty.
        // For example, two dictionary items give three entries, "全部" plus two.
        spinnerItems = new ArrayList<>();
        if(map.containsKey(DicPresenter.DicType.eNewsType.value)) {

            spinnerItems.add(new SpinnerItem().setId("").setTitle("全部").setChecked(true));

            for (int i = 0; i < map.get(DicPresenter.DicType.eNewsType.value).size(); i++) {
                DicItem dicItem = map.get(DicPresenter.DicType.eNewsType.value).get(i);
                SpinnerItem spinnerItem = new SpinnerItem();
                spinnerItem.setId(dicItem.getId());
                spinnerItem.setTitle(dicItem.getLabel());
                spinnerItem.setValue(dicItem.getValue());
                spinnerItems.add(spinnerItem);
            }
        }
    }

    @Override
    public void onDicListLoaded(List<DicItem> list) {

    }
}
