/*
 * Wraps a Material TabLayout that fills this frame, with fixed text colours and a 2dp indicator
 * only as wide as the label. The constructor calls initMode before adding the tab layout, so a
 * subclass can override initMode to pick the tab mode. addTab records each title so that
 * setupWithViewPager can put the titles back after TabLayout rebuilds its tabs from the pager.
 */
package com.peltafen.dialog.widget.tabLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带短指示条的标签栏(包着一个 TabLayout): 标签平分宽度。
 * 标签文字由 addTab 给出, 和 ViewPager 关联后仍保留这些文字(页面适配器不必提供标题)。
 */
public class IndicatorTabLayoutH extends FrameLayout {
    protected static final int NORMAL_COLOR = Color.parseColor("#999999");
    protected static final int SELECTED_COLOR = Color.parseColor("#333333");
    protected static final int INDICATOR_COLOR = Color.parseColor("#82e6d5");

    private TabLayout tabLayout;
    /**
     * Titles in addTab order; title i is written back to tab i after pairing with a pager.
     */
    private final List<String> titles = new ArrayList<>();

    public IndicatorTabLayoutH(Context context) {
        this(context, null);
    }

    public IndicatorTabLayoutH(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabLayout = new TabLayout(context);
        tabLayout.setTabTextColors(NORMAL_COLOR, SELECTED_COLOR);
        tabLayout.setSelectedTabIndicatorColor(INDICATOR_COLOR);
        // 2dp rounded to whole pixels. Example: at density 2.75 the height is 5.5, which becomes
        // 6.
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density + 0.5f));
        // 指示条和文字一样宽
        tabLayout.setTabIndicatorFullWidth(false);
        // This is called from the constructor, so an override runs before the body of the subclass
        // constructor.
        initMode(tabLayout);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 标签排布: 固定, 平分宽度
     */
    protected void initMode(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 添加一个文字标签
     */
    public void addTab(String title) {
        titles.add(title);
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(listener);
    }

    /**
     * 和 ViewPager 关联: 点标签翻页, 翻页选中标签。TabLayout 关联时按页面重建标签, 这里把 addTab 的文字放回去
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Passing false turns off autoRefresh. The tabs are built once from the adapter now and
        // are not rebuilt when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, false);
        // Only tabs that have a matching title are renamed. Example: with 3 titles and 4 pages,
        // the fourth tab keeps the adapter's title.
        for (int i = 0; i < tabLayout.getTabCount() && i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(titles.get(i));
            }
        }
    }
}
