/*
 * Hands the main ViewPager its fragments directly from the list given at construction. getItem
 * returns the fragment at a position, and getCount returns the list size, or 0 for a null list.
 */
package com.callevo.valve.adapter.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main pager's pages, in list order (0 home, 1 demand, 2 circle, 3 mine).
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;

    @SuppressWarnings("deprecation")
    public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // The one-argument FragmentPagerAdapter constructor is deprecated, hence the suppression
        // annotation above.
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
