// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// around one content view (list or scroll view). Pulling down at the top refreshes, pulling up at
// the bottom or scrolling the content to its end loads more; the listeners are called then, and
// finish*/setEnable* end those states and switch them on and off.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final int DRAG_NONE = 0, DRAG_DOWN = 1, DRAG_UP = 2;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean footerTranslationContent = true;
    private boolean noMoreData = false;
    private int state = IDLE;
    private int drag = DRAG_NONE;
    private float downY;
    private int offset; // > 0: header shown, < 0: footer shown
    private ValueAnimator animator;
    private View watchedContent;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // This stub passes the XML attributes only to ViewGroup and reads none of its own, unlike
        // SmartRefreshLayout, which applies its srl* attributes such as srlEnableRefresh and
        // srlEnableLoadMore from the layout file.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContentEnd();
    }

    /** Loads more by itself when the content is scrolled to its end. */
    private void watchContentEnd() {
        final View c = content();
        if (c == null || c == watchedContent) return;
        watchedContent = c;
        c.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // Only a scroll towards the end counts (a relayout reports no movement).
                if (y > oldY && state == IDLE && drag == DRAG_NONE && enableLoadMore && !noMoreData && isEnabled()
                        && c.canScrollVertically(-1) && !c.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View c = content();
        if (c != null) {
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
        }
        int width = resolveSize(c == null ? 0 : c.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(c == null ? 0 : c.getMeasuredHeight(), heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        header.measure(exactWidth, unspecified);
        footer.measure(exactWidth, unspecified);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View c = content();
        if (c != null) {
            c.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }

    // ---- touch ----

    private boolean startDrag(float y) {
        View c = content();
        if (c == null || !isEnabled() || state != IDLE) return false;
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && !c.canScrollVertically(-1)) {
            drag = DRAG_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !c.canScrollVertically(1)) {
            drag = DRAG_UP;
        } else {
            return false;
        }
        downY = y;
        if (animator != null) animator.cancel();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != DRAG_NONE || startDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (drag == DRAG_NONE && !startDrag(ev.getY())) return true;
                float dy = (ev.getY() - downY) / 2;
                if (drag == DRAG_DOWN) {
                    moveTo((int) Math.max(0, dy));
                    header.onState(offset >= header.getMeasuredHeight() ? ClassicsHeader.RELEASE : ClassicsHeader.PULL);
                } else {
                    moveTo((int) Math.min(0, dy));
                    if (!noMoreData) {
                        footer.onState(-offset >= footer.getMeasuredHeight() ? ClassicsFooter.RELEASE : ClassicsFooter.PULL);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = drag;
                drag = DRAG_NONE;
                if (was == DRAG_DOWN && offset >= header.getMeasuredHeight()) {
                    startRefresh();
                } else if (was == DRAG_UP && -offset >= footer.getMeasuredHeight() && !noMoreData) {
                    startLoadMore();
                } else if (was != DRAG_NONE) {
                    animateTo(0, null);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- states ----

    private void startRefresh() {
        state = REFRESHING;
        header.onState(ClassicsHeader.REFRESHING);
        animateTo(header.getMeasuredHeight(), null);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no refresh listener this stub ends the refresh after 500 ms, whereas
            // SmartRefreshLayout 1.x waits 3000 ms.
            finishRefresh(500);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.onState(ClassicsFooter.LOADING);
        animateTo(-footer.getMeasuredHeight(), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            // With no load-more listener this stub ends loading after 500 ms, whereas
            // SmartRefreshLayout 1.x waits 2000 ms.
            finishLoadMore(500);
        }
    }

    private void backToIdle() {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                state = IDLE;
                header.onState(ClassicsHeader.PULL);
                footer.onState(noMoreData ? ClassicsFooter.NO_MORE : ClassicsFooter.PULL);
            }
        });
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        scrollTo(0, -newOffset);
        View c = content();
        if (c != null) {
            // Without footer translation the content stays put and the footer slides over it.
            c.setTranslationY(newOffset < 0 && !footerTranslationContent ? -newOffset : 0);
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveTo((Integer) a.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        footer.onState(noMoreData ? ClassicsFooter.NO_MORE : ClassicsFooter.PULL);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // A load-more listener switches loading more on, unless the app set it itself.
        if (!manualLoadMore) enableLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        footerTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finished refresh reloads the list, so more data may be loaded again.
                noMoreData = false;
                if (state == REFRESHING) {
                    header.onState(ClassicsHeader.FINISH);
                    backToIdle();
                } else if (state == IDLE) {
                    footer.onState(ClassicsFooter.PULL);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    footer.onState(ClassicsFooter.FINISH);
                    backToIdle();
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        if (state == LOADING) backToIdle();
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.onState(noMoreData ? ClassicsFooter.NO_MORE : ClassicsFooter.PULL);
        return this;
    }
}
