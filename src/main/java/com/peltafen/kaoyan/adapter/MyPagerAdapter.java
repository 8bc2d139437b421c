/*
 * Pages a ViewPager through a caller-supplied list of prebuilt Views. instantiateItem adds the
 * View at the given position to the container and returns that View as the page key. destroyItem
 * removes the same View. isViewFromObject compares by identity, because the key is the View
 * itself.
 */
package com.peltafen.kaoyan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private static final String TAG = "MyPagerAdapter";
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Public and replaced by the constructor's list; getCount reads its current size.
     */
    public List<View> mListViews = new ArrayList<>();
    private static final boolean DEBUG = false;

    public MyPagerAdapter(Context context,List<View> mListViews){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) mListViews.get(position));
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(mListViews.get(position));
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page View, so reference equality identifies
        // it.
        return view == object;
    }

}
