/*
 * Builds a vertical picker out of a ScrollView that holds one LinearLayout of TextView rows,
 * padded with offset blank rows at each end. setItems rebuilds the rows, and onMeasure fixes the
 * height at offset*2+1 rows. onScrollChanged recolours the row nearest the centre. After the
 * finger lifts, scrollerTask checks the scroll position every NEW_CHECK ms until it stops, then
 * snaps to a row and reports it. One row height, taken from the first row created, is shared by
 * snapping, colouring, measuring and the divider lines.
 */
package com.peltafen.dialog.widget.scrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直滚动的一列文字, 中间一行是选中项, 上下各显示 offset 行。
 * 列表前后各补 offset 个空行, 所以回调里的 selectedIndex 含这 offset 行(第一项为 offset),
 * 而 setSeletion 的参数是不含空行的位置。
 * 滚动停下后对齐到最近的一行并回调; 点某一行直接选中它并回调。setSeletion 不回调。
 */
public class WheelView extends ScrollView {
    public static final String TAG = WheelView.class.getSimpleName();

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#BBBBBB");
    private static final int LINE_COLOR = Color.parseColor("#82e6d5");
    /**
     * 检查滚动是否停下的间隔(毫秒)
     */
    private static final int NEW_CHECK = 50;

    /**
     * The only child of the ScrollView. It holds one TextView per entry in items, in the same
     * order, so a child index equals an item index.
     */
    private LinearLayout views;
    /**
     * 含前后空行的全部项
     */
    private List<String> items = new ArrayList<>();
    /**
     * 选中项上下各显示的行数
     */
    private int offset = 1;
    private int displayItemCount;
    /**
     * Index into items, counting the leading blank rows. It starts at 1, which is the first real
     * row when offset is 1.
     */
    private int selectedIndex = 1;
    /**
     * Pixel height of one row, 0 until the first row is created. Snapping, colouring, measuring
     * and line drawing all skip their work while it is 0.
     */
    private int itemHeight = 0;
    /**
     * 还没布局时记下的滚动位置, 布局后再滚过去
     */
    private int pendingScrollY = -1;
    /**
     * Scroll position seen at the previous check; scrollerTask compares the current position
     * against it to tell whether scrolling has stopped.
     */
    private int initialY;
    private Paint linePaint;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY != newY) {
                // 还在滚动, 继续等
                initialY = newY;
                postDelayed(this, NEW_CHECK);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Example with itemHeight 60 and offset 1: stopping at y 130 gives divided 2 and
            // remainder 10, so the view scrolls back to 120 and selects index 3. At y 160 the
            // remainder 40 exceeds 30, so it scrolls on to 180 and selects index 4.
            int remainder = initialY % itemHeight;
            int divided = initialY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + offset;
            } else if (remainder > itemHeight / 2) {
                smoothScrollTo(0, initialY - remainder + itemHeight);
                selectedIndex = divided + offset + 1;
            } else {
                smoothScrollTo(0, initialY - remainder);
                selectedIndex = divided + offset;
            }
            // The report fires while the snap animation may still be running; selectedIndex is
            // already final at this point.
            onSeletedCallBack();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Turns off the scroll bar and overscroll effects, and adds the single row container that
     * ScrollView allows. The divider stroke is one dp wide.
     */
    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * 选中项上下各显示的行数, 在 setItems 之前设置
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置全部项, 列表被复制, 之后对它的修改不影响本控件
     */
    public void setItems(List<String> list) {
        // A null list throws NullPointerException from the ArrayList copy.
        items = new ArrayList<>(list);
        // 前面和后面补空行, 让第一项和最后一项也能滚到中间
        for (int i = 0; i < offset; i++) {
            // Example with offset 2 and items A, B: the list becomes "", "", A, B, "", "".
            items.add(0, "");
            items.add("");
        }
        initData();
    }

    private void initData() {
        // The row count is recomputed only here, so a later setOffset does not change the visible
        // rows until the next setItems.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            views.addView(createView(items.get(i), i));
        }
        // A previous selection past the last real row of the new list falls back to the first real
        // row, which is index offset.
        if (selectedIndex >= items.size() - offset) {
            selectedIndex = offset;
        }
        // Colours the rows for the current scroll position. requestLayout then lets onMeasure
        // apply the height based on row count.
        refreshItemView(getScrollY());
        requestLayout();
    }

    private TextView createView(String item, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = dip2px(12);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row ever created is measured, with no size limits. Every row after it
        // reuses that height, including rows from later setItems calls.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
        }
        // Blank padding rows get no click listener, so only real rows can be tapped.
        if (index >= offset && index < items.size() - offset) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点一行就选中它
                    setSeletion(index - offset);
                    onSeletedCallBack();
                }
            });
        }
        return tv;
    }

    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds the same way as the snap in scrollerTask. Example with itemHeight 60 and offset
        // 1: y 100 gives 1 + 1 = 2, and the remainder 40 > 30 raises it to 3, so padded row 3 is
        // coloured as selected.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position = position + 1;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            // The cast holds because createView is the only source of children for views.
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(position == i ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /**
     * 选中第 position 项(不含前面的空行), 不回调
     */
    public void setSeletion(int position) {
        // Example with itemHeight 60 and offset 1: position 2 scrolls to y 120, which puts padded
        // row 3 at the centre, and sets selectedIndex to 3.
        selectedIndex = position + offset;
        int y = position * itemHeight;
        scrollTo(0, y);
        refreshItemView(y);
        // 还没布局(或刚换了列表)时滚动会被截断, 下一次布局后再滚一次
        pendingScrollY = (getHeight() == 0 || isLayoutRequested()) ? y : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before any row exists, the incoming spec is used unchanged. Example: itemHeight 60 and
        // offset 1 force the height to 180px plus padding.
        if (itemHeight > 0) {
            // 高度正好显示 offset * 2 + 1 行
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount
                    + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Replays a scroll recorded by setSeletion once the content has a real size. The field is
        // cleared first so that later layouts do not jump back to it.
        if (pendingScrollY >= 0) {
            int y = pendingScrollY;
            pendingScrollY = -1;
            scrollTo(0, y);
            refreshItemView(y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the centre-row colour in step with every scroll, including flings and the snap
        // animation.
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        // 惯性减为三分之一, 免得一下滚过太多行
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a finger lift starts the stop check. A fling that continues afterwards is followed
        // by the repeated checks inside scrollerTask.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    private void startScrollerTask() {
        initialY = getScrollY();
        // Removing any pending check first keeps only one check loop running per lift.
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, NEW_CHECK);
    }

    private void onSeletedCallBack() {
        // The index passed to the listener counts the leading blank rows.
        if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // 选中行上下两条线, 不随内容滚动
        float top = getScrollY() + getPaddingTop() + itemHeight * offset;
        // Example with padding 0, itemHeight 60, offset 1 and scrollY 240: the lines sit at
        // content y 300 and 360, which is 60 and 120 on screen.
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel. Example: 12dp at
        // density 2.625 is 31.5, which becomes 32.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }
}
