/*
 * Two-page screen that holds a following list and a fans list. Its TabLayout and ViewPager are
 * kept in step by a pair of listeners. It opens on the page chosen by the "status" extra.
 */
package com.peltafen.kaoyan.ui.personal;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.adapter.MyFragmentPagerAdapter;
import com.peltafen.kaoyan.base.BaseActivity;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.ArrayList;

/**
 * 我的关注/我的粉丝：两页分别是 AttentionListFragment 和 FansListFragment，
 * "status" 为 0 时打开关注页，为 1 时打开粉丝页
 */
public class MyAttentionActivity extends BaseActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initView() {
        GjhyUtils.setStatusBar(this, mContext.getResources().getColor(R.color.head_color));
        TabLayout tabLayout = findViewById(R.id.tab_my_attention);
        ViewPager viewPager = findViewById(R.id.vp_my_attention);

        // 标签与页面按位置对应
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AttentionListFragment());
        fragments.add(new FansListFragment());
        // The tab titles come from string resources and are added by hand. The adapter plays no
        // part in naming the tabs.
        tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.attention)));
        tabLayout.addTab(tabLayout.newTab().setText(mContext.getString(R.string.tab_msg_fans)));

        // The adapter receives the fragments in list order, so page 0 is AttentionListFragment and
        // page 1 is FansListFragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragments, getSupportFragmentManager()));
        // The listeners are wired both ways: swiping the pager selects the matching tab, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Only status 1 opens the fans page. A missing extra defaults to 0, and any other value,
        // for example 2, falls back to page 0. This call comes after both listeners are
        // registered, so the tab strip follows the starting page.
        viewPager.setCurrentItem(getIntent().getIntExtra("status", 0) == 1 ? 1 : 0);
    }
}
