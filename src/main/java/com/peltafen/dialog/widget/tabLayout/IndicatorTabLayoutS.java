/*
 * The same wrapped tab bar as its parent, but initMode switches the TabLayout to scrollable mode.
 * Tabs then take the width of their label and scroll sideways when they overflow.
 */
package com.peltafen.dialog.widget.tabLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 带短指示条的标签栏, 标签按文字宽度从左排开, 多了可以横向滚动; 其余同 IndicatorTabLayoutH
 */
public class IndicatorTabLayoutS extends IndicatorTabLayoutH {

    public IndicatorTabLayoutS(Context context) {
        super(context);
    }

    public IndicatorTabLayoutS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 标签排布: 可滚动, 按文字宽度
     */
    @Override
    protected void initMode(TabLayout tabLayout) {
        // Tab gravity stays at TabLayout's default because this override replaces the parent's
        // GRAVITY_FILL setup.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
