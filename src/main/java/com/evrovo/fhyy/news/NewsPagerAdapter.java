/*
 * Supplies a fixed list of fragments to a ViewPager as tabs. getItem and getFragment index the
 * same list, and getCount is its size. Each title comes from the fragment_news string array at the
 * same position, so that array needs at least as many entries as there are fragments.
 * createTabView inflates a tab view that shows that title.
 */
package com.evrovo.fhyy.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovo.fhyy.R;
import com.evrovo.fhyy.framework.base.BaseFragment;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;

    public NewsPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);

        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * Returns the same fragment as getItem, cast to BaseFragment. A fragment of another type would
     * throw ClassCastException.
     */
    public BaseFragment getFragment(int position) {
        return (BaseFragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getStringArray(R.array.fragment_news)[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public View createTabView(int position) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.news_tab_item, null);
        ((TextView) rootView.findViewById(R.id.news_title_btn)).setText(getPageTitle(position));
        return rootView;
    }
}
