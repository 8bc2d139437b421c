/*
 * Adds pull-to-refresh and load-more to a RecyclerView by growing its top and bottom padding, not
 * by adding adapter rows. Touch moves at the top of the list grow mHeaderHeight and step through
 * normal, release-to-refresh and refreshing. An idle scroll at the last item sets isLoadingData.
 * updatePadding turns the header height and loading flags into padding and asks for a redraw, and
 * the decoration reads the same fields to draw the texts. Nothing is triggered until a
 * LoadingListener is set.
 */
package com.peltafen.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可下拉刷新、上拉加载更多的 RecyclerView。
 * 在顶部往下拉, 拉过一定距离松手就进入刷新并回调 onRefresh; 滚到最后一项停下时进入加载并回调 onLoadMore。
 * 页面拿到结果后调 refreshComplete() 结束刷新/加载, 没有更多数据时调 noMoreLoading(), 之后不再加载, 直到下一次刷新。
 * 刷新头和加载尾画在列表上下的留白里, 不占适配器的位置, 所以适配器和条目位置都是页面自己的。
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Refresh states: normal means idle or pulled less than mRefreshHeight.
     */
    private static final int STATE_NORMAL = 0;
    /**
     * 已拉到松手即刷新的距离
     */
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";

    /**
     * 手指移动与刷新头拉开距离之比
     */
    private static final float DRAG_RATE = 2f;

    private LoadingListener mLoadingListener;
    private int mRefreshState = STATE_NORMAL;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;

    /**
     * 刷新头当前的高度(拉开的距离)
     */
    private int mHeaderHeight = 0;
    /**
     * 刷新头完全拉开的高度, 也是触发刷新的距离
     */
    private final int mRefreshHeight;
    /**
     * 加载尾的高度
     */
    private final int mFooterHeight;
    /**
     * -1 means no previous touch position is known yet.
     */
    private float mLastY = -1;
    /**
     * Padding from the layout is kept so the header and footer heights can be added to it and
     * removed exactly.
     */
    private final int mBasePaddingTop;
    private final int mBasePaddingBottom;
    private final Paint mTextPaint;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // Both are given in dp: at density 3 the header needs 180 px and the footer takes 150 px.
        mRefreshHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mBasePaddingTop = getPaddingTop();
        mBasePaddingBottom = getPaddingBottom();
        // 条目可以滚进上下留白, 刷新头和加载尾才会跟着列表出现
        setClipToPadding(false);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#999999"));
        // 14 sp, so the text follows the user's font size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        addItemDecoration(new HeaderFooterDecoration());
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /**
     * 结束刷新和加载
     */
    public void refreshComplete() {
        isLoadingData = false;
        // The header collapses; the footer goes away unless isNoMore is set.
        setRefreshState(STATE_NORMAL);
        updatePadding();
    }

    /**
     * 没有更多数据: 结束加载, 列表底部显示"没有更多了", 不再触发加载更多
     */
    public void noMoreLoading() {
        isLoadingData = false;
        // The footer stays, now showing the no-more text.
        isNoMore = true;
        setRefreshState(STATE_NORMAL);
        updatePadding();
    }

    private void setRefreshState(int state) {
        mRefreshState = state;
        if (state == STATE_NORMAL) {
            // Release-to-refresh leaves the height where the finger put it.
            mHeaderHeight = 0;
        } else if (state == STATE_REFRESHING) {
            mHeaderHeight = mRefreshHeight;
        }
    }

    private void updatePadding() {
        // With a base padding of 0 at density 3, loading gives a bottom padding of 150 px.
        int bottom = mBasePaddingBottom + ((isLoadingData || isNoMore) ? mFooterHeight : 0);
        setPadding(getPaddingLeft(), mBasePaddingTop + mHeaderHeight, getPaddingRight(), bottom);
        invalidate();
    }

    private boolean isOnTop() {
        // Also true for an empty list, so pulling works with no items.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the stream reaches here without a down event, the first move starts from its own
        // position, so its delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mLoadingListener != null && mRefreshState != STATE_REFRESHING && isOnTop()
                        && (deltaY > 0 || mHeaderHeight > 0)) {
                    // Finger travel is halved: 120 px of movement opens 60 px, so at density 3 it
                    // takes 360 px to reach the 180 px trigger.
                    mHeaderHeight = Math.max(0, (int) (mHeaderHeight + deltaY / DRAG_RATE));
                    // Falling back below the trigger height returns to normal, so releasing there
                    // does not refresh.
                    mRefreshState = mHeaderHeight >= mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL;
                    updatePadding();
                    if (mHeaderHeight > 0) {
                        // 正在拉刷新头, 列表本身不滚动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the next gesture starts without a stale delta.
                mLastY = -1;
                if (mRefreshState == STATE_RELEASE_TO_REFRESH) {
                    startRefresh();
                } else if (mRefreshState != STATE_REFRESHING && mHeaderHeight > 0) {
                    mHeaderHeight = 0;
                    updatePadding();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        setRefreshState(STATE_REFRESHING);
        // 刷新从第一页开始, 可以重新加载更多
        isNoMore = false;
        // A refresh also ends any load in progress, so the footer disappears.
        isLoadingData = false;
        updatePadding();
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks run only when scrolling stops, and never while loading, refreshing or after
        // noMoreLoading.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isNoMore
                || mRefreshState == STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only linear layouts, which include grids, can report the last visible position.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // 内容超过一屏且已滚到最后一项时加载更多
        if (layoutManager.getChildCount() > 0 && lastVisible >= itemCount - 1
                && itemCount > layoutManager.getChildCount()) {
            isLoadingData = true;
            updatePadding();
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * 在上下留白里画刷新头和加载尾的文字, 画在条目下面, 条目滚过来时会盖住它们
     */
    private class HeaderFooterDecoration extends ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifts the baseline so the text is centred on the given y.
            float textOffset = -(fm.ascent + fm.descent) / 2;
            float centerX = getWidth() / 2f;
            if (mHeaderHeight > 0) {
                // 紧贴第一项的上方
                float bottom = getChildCount() > 0 && getChildAdapterPosition(getChildAt(0)) == 0
                        ? getChildAt(0).getTop() : mBasePaddingTop + mHeaderHeight;
                String text = mRefreshState == STATE_REFRESHING ? TEXT_REFRESHING
                        : mRefreshState == STATE_RELEASE_TO_REFRESH ? TEXT_RELEASE : TEXT_PULL;
                // The text is drawn at the middle of the header band.
                c.drawText(text, centerX, bottom - mHeaderHeight / 2f + textOffset, mTextPaint);
            }
            if ((isLoadingData || isNoMore) && getChildCount() > 0) {
                // 紧贴最后一项的下方
                View last = getChildAt(getChildCount() - 1);
                Adapter adapter = getAdapter();
                // The footer text is drawn only while the adapter's last item is on screen.
                if (adapter != null && getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
                    String text = isLoadingData ? TEXT_LOADING : TEXT_NO_MORE;
                    c.drawText(text, centerX, last.getBottom() + mFooterHeight / 2f + textOffset, mTextPaint);
                }
            }
        }
    }
}
