/*
 * Reports a page count fixed at construction, while getItem returns null for every index.
 */
package com.peltafen.kaoyan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter{
	/**
	 * The value getCount returns, set once in the constructor.
	 */
	private int size;
	

	public MyFragmentStatePagerAdapter(FragmentManager fm,int size) {
		super(fm);
		this.size = size;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment ff = null;
		return ff;
	}

	@Override
	public int getCount() {
		return size;
	}

}
