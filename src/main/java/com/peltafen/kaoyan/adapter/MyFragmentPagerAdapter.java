/*
 * Pages a ViewPager through a caller-supplied list of Fragments, one page per element. A null list
 * gives zero pages.
 */
package com.peltafen.kaoyan.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public MyFragmentPagerAdapter(
            ArrayList<Fragment> fragments, FragmentManager fm) {
        super(fm);
        // Stores the caller's list by reference, which replaces the empty default list, so the
        // caller and the adapter share one list.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The null check covers a null constructor argument.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

}
