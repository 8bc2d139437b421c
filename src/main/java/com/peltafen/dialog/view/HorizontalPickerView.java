/*
 * A horizontal text picker drawn entirely in onDraw. Each item sits one fifth of the width from
 * its neighbour, placed relative to the selected index plus a drag offset, mMoveLen. Dragging adds
 * finger movement to mMoveLen and moves the selection each time the offset passes half an item, so
 * the selection and the offset together give the position. Release snaps the offset to zero and
 * reports the selection; a short tap first selects the tapped item. setData resets the selection
 * to the middle item.
 */
package com.peltafen.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向选择器: 选中项在中间, 字最大最深, 两边的字随距离变小变淡。
 * 左右拖动切换选中项, 点两边的某一项直接选中它; 手指抬起后回调 onSelect(位置, 文字)。
 */
public class HorizontalPickerView extends View {

    /**
     * 一屏显示的项数
     */
    private static final int SHOW_COUNT = 5;
    /**
     * Text size scales from 30sp at the centre down to 14sp toward the edges.
     */
    private static final float MAX_TEXT_SIZE_SP = 30f;
    private static final float MIN_TEXT_SIZE_SP = 14f;
    private static final int SELECTED_COLOR = Color.parseColor("#82e6d5");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected = 0;
    private Paint mPaint;
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * 拖动偏移(px), 正数表示内容向右移
     */
    private float mMoveLen = 0;
    /**
     * mLastX holds the previous event's x for step-by-step dragging; mDownX is kept to tell a tap
     * from a drag on release.
     */
    private float mLastX;
    private float mDownX;
    private int mTouchSlop;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        /**
         * @param index 选中项的位置
         * @param text  选中项的文字
         */
        void onSelect(int index, String text);
    }

    public HorizontalPickerView(Context context) {
        this(context, null);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = MAX_TEXT_SIZE_SP * scaledDensity;
        mMinTextSize = MIN_TEXT_SIZE_SP * scaledDensity;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // Copies the list, so later changes to the caller's list do not affect drawing.
        mDataList = new ArrayList<>(datas);
        // e.g. 7 items select index 3, the middle one; an empty list gives 0, which onTouchEvent's
        // empty check keeps from being read.
        mCurrentSelected = mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第 index 项(不回调)
     */
    public void setSelected(int index) {
        if (mDataList.isEmpty()) {
            return;
        }
        // Out-of-range indexes are clamped, e.g. -2 becomes 0 and 99 becomes the last index.
        mCurrentSelected = Math.max(0, Math.min(index, mDataList.size() - 1));
        mMoveLen = 0;
        invalidate();
    }

    private float getItemWidth() {
        return getWidth() / (float) SHOW_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is twice the largest text size.
        int defaultHeight = (int) (mMaxTextSize * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemWidth = getItemWidth();
        // Before layout the width is 0, so all items would share one point; nothing is drawn then.
        if (itemWidth <= 0) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            // e.g. width 500 gives itemWidth 100 and centre 250; the item two after the selection,
            // with no drag, lands at x 450.
            float x = center + (i - mCurrentSelected) * itemWidth + mMoveLen;
            // Items more than one item width beyond either edge are skipped.
            if (x < -itemWidth || x > getWidth() + itemWidth) {
                continue;
            }
            // 离中间越远字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(x - center) / (itemWidth * (SHOW_COUNT / 2f + 0.5f)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // The highlight colour is used only while the view is at rest, so no item looks
            // selected during a drag.
            mPaint.setColor(i == mCurrentSelected && mMoveLen == 0 ? SELECTED_COLOR : NORMAL_COLOR);
            // Alpha runs from 120 at scale 0 to 255 at the centre; it is set after setColor, which
            // replaces the alpha.
            mPaint.setAlpha((int) (120 + 135 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Shifting by the mean of ascent and descent centres the glyphs vertically, not the
            // baseline.
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mDataList.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemWidth = getItemWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastX = mDownX;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getX() - mLastX;
                mLastX = event.getX();
                // 拖过半项就换选中项
                while (mMoveLen > itemWidth / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= itemWidth;
                }
                while (mMoveLen < -itemWidth / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += itemWidth;
                }
                // 两端不能再拖出去
                mMoveLen = Math.max(-itemWidth / 2, Math.min(itemWidth / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release within the touch slop of the down point counts as a tap; itemWidth > 0
                // guards the division below.
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && itemWidth > 0) {
                    // 点击: 选中点到的那一项
                    int offset = Math.round((event.getX() - getWidth() / 2f) / itemWidth);
                    setSelected(mCurrentSelected + offset);
                    // performClick lets click listeners and accessibility services see the tap.
                    performClick();
                }
                mMoveLen = 0;
                invalidate();
                // The listener is called on every release, tap or drag, even when the selection
                // did not change.
                performSelect();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back without reporting a selection.
                mMoveLen = 0;
                invalidate();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void performSelect() {
        if (mSelectListener != null) {
            mSelectListener.onSelect(mCurrentSelected, mDataList.get(mCurrentSelected));
        }
    }
}
