/*
 * Serves a fixed list of fragments to a pager, one page per list entry; a null list gives no
 * pages.
 */
package com.jaltarix.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given platform fragments in list order.
 */
public class XFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public XFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this only for a page whose fragment it has not added yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
