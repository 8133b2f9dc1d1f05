/*
 * Pager adapter that serves fragments straight from a list the caller supplies. Page position n is
 * always fragments.get(n), and the page count is the list size.
 */
package com.brimeria.gzhwskd.other;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的适配器，按顺序提供各个页面的Fragment
 */
public class MyViewPager extends FragmentPagerAdapter {
    public ArrayList<Fragment> fragments;

    public MyViewPager(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With this behaviour, only the visible page's fragment is moved to RESUMED; off-screen
        // pages stay at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The caller's list itself is kept, not a copy, so later changes to it reach the pager
        // only after notifyDataSetChanged.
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
}
