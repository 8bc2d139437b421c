/*
 * A floating action button that follows the finger inside its parent and, on release, glides to
 * whichever side edge is nearer; a touch that never moves beyond the touch slop is handled as a
 * normal click. onTouchEvent records the start point on down, switches to drag mode once movement
 * passes the slop, and consumes move and up events while dragging, so the base class never sees a
 * drag release as a click.
 */
package com.peltafen.kaoyan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指(不超出父布局)，松手后贴到较近的左右边缘；未拖动时按点击处理
 */
public class DragFloatActionButton extends FloatingActionButton {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean isDrag;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's touch slop in pixels, the distance a finger may wander before a touch
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Raw screen coordinates are used because the view itself moves; view-relative
                // coordinates would shift along with it.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance is measured diagonally: dx 6 and dy 8 give 10, which starts a drag if
                // the slop is 8.
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                    // 拖动时不再当作点击
                    setPressed(false);
                }
                if (isDrag && parent != null) {
                    // Each axis is clamped to 0 through parent size minus own size: in a 1080 px
                    // parent a 168 px button can sit at x 0 to 912.
                    setX(clamp(startX + dx, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, parent.getHeight() - getHeight()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag && parent != null) {
                    //贴边
                    float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f
                            ? 0 : parent.getWidth() - getWidth();
                    animate().x(targetX).setDuration(200).start();
                    return true;
                }
                break;
        }
        // Down events and non-drag events reach the base class, which gives press feedback and
        // clicks.
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float max) {
        // If max is negative because the view is wider than its parent, the result is 0.
        return Math.max(0, Math.min(value, max));
    }
}
