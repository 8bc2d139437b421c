/*
 * Activity base that closes the page on a rightward swipe from the left edge. It watches raw
 * touches in dispatchTouchEvent. DOWN records the start point and whether it lies within 24 dp of
 * the left edge. UP finishes the activity when the move was mostly horizontal and wider than a
 * third of the window. CANCEL clears the edge flag. Every event that does not trigger the close is
 * still passed on, so child views keep working.
 */
package com.peltafen.kaoyan.base;

import android.view.MotionEvent;

/**
 * 可右滑返回的Activity：从屏幕左边缘向右滑过屏幕宽度的三分之一即关闭页面
 */
public abstract class SwipeBackActivity extends BaseActivity {
    /**
     * 左边缘触发区域宽度(dp)
     */
    private static final int EDGE_SIZE_DP = 24;
    private float downX;
    private float downY;
    private boolean fromEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // At density 3 the edge is 72 px wide, so a touch starting at x = 50 counts.
                fromEdge = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                // Cleared at once so the next gesture starts fresh whatever happens below.
                if (fromEdge) {
                    fromEdge = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    // 水平方向为主且超过三分之一屏宽才返回
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy) {
                        // With a 1080 px wide window the threshold is 360: dx = 400 with dy = 100
                        // closes the page. A leftward move has negative dx and never qualifies.
                        finish();
                        // Returning true keeps this UP from the views, so the swipe does not also
                        // finish as a click on them.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                fromEdge = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
