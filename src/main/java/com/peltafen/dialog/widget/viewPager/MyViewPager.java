/*
 * Sizes a ViewPager to the page currently on screen when the height spec is not EXACTLY. onMeasure
 * measures once as usual, picks the child whose left edge is nearest the scroll position, and
 * measures that child at full inner width with unlimited height. It then measures again using that
 * height plus padding. A page-change listener requests layout when a page is selected and when
 * scrolling goes idle, so the height follows the new page.
 */
package com.peltafen.dialog.widget.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度跟随当前页的 ViewPager: 布局高度不是固定值时, 高度取当前显示那一页的高度, 翻页后重新测量
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
        init();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selection can fire in the middle of a swipe; the idle callback below measures
                // again once the pager settles.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 滑动停下后按新的当前页再量一次
                if (state == SCROLL_STATE_IDLE) {
                    requestLayout();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先按原尺寸量一次, ViewPager 在这里加载页面
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an exact height, such as a fixed size in the layout, the first measure stands.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            View current = getCurrentPage();
            // The page gets the pager's inner width exactly and unlimited height, so it reports
            // its natural content height.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            // Stays 0 when no page is loaded, so the pager shrinks to its vertical padding.
            int height = 0;
            if (current != null) {
                current.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = current.getMeasuredHeight();
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    /**
     * 当前页: 左边位置离当前滚动位置最近的子控件
     */
    private View getCurrentPage() {
        View current = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: padding 0, pages 1080px wide and scrollX 1000. Children at left 0, 1080 and
            // 2160 are 1000, 80 and 1160 away, so the second page is chosen.
            int distance = Math.abs(child.getLeft() - getPaddingLeft() - getScrollX());
            if (distance < minDistance) {
                minDistance = distance;
                current = child;
            }
        }
        return current;
    }
}
