/*
 * Serves a fixed list of fragments to a ViewPager and titles each page from the
 * fragment_microclass string array at the same index. createTabView inflates a custom tab view
 * labeled with that title. destroyItem is overridden with an empty body, so pages leaving the
 * pager are not torn down.
 */
package com.evrovo.fhyy.microclass.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovo.fhyy.R;

import java.util.List;

/**
 * 微课Pager的adapter
 */
public class MicroClassPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;

    public MicroClassPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array needs at least as many entries as the fragment list, or a title lookup throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.fragment_microclass)[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁Fragment
    }

    public View createTabView(final int pos) {
        View v = LayoutInflater.from(context).inflate(R.layout.simple_tab_item, null);
        TextView txt_title = (TextView) v.findViewById(R.id.tab_title_btn);
        txt_title.setText(getPageTitle(pos));

        return v;
    }
}
