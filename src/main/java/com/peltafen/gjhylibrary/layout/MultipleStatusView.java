/*
 * Switches a RelativeLayout between its own children, which count as content, and generated panels
 * for loading and no network. Each show method sets mViewStatus, builds its panel once on first
 * use and adds it full-size on top. showViewByStatus then walks all children: a panel is visible
 * only for its own status. Content is hidden, with its earlier visibility saved in
 * mContentVisibility, and that visibility is restored when content is shown again.
 */
package com.peltafen.gjhylibrary.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多状态布局: 内容、加载中、无网络。
 * 布局里写在本控件内的子控件是内容; 其余状态的提示由本控件自己生成, 显示时盖住内容。
 * 提示本身不拦截点击, 点击由设给本控件的 OnClickListener 处理(如无网络时点击重试)。
 */
public class MultipleStatusView extends RelativeLayout {

    /**
     * Status codes returned by getViewStatus; mViewStatus only ever holds one of these three
     * values.
     */
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_NO_NETWORK = 0x04;

    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_NO_NETWORK = "网络不可用，请检查网络设置\n点击重新加载";

    private int mViewStatus = STATUS_CONTENT;

    private View mLoadingView;
    private View mNoNetworkView;
    /**
     * 自己生成的状态提示, 用来和内容区分
     */
    private final List<View> mStatusViews = new ArrayList<>();
    /**
     * 内容在切到其他状态前的可见性
     */
    private final Map<View, Integer> mContentVisibility = new HashMap<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取当前状态
     */
    public int getViewStatus() {
        return mViewStatus;
    }

    /**
     * 显示内容
     */
    public final void showContent() {
        mViewStatus = STATUS_CONTENT;
        showViewByStatus();
    }

    /**
     * 显示加载中
     */
    public final void showLoading() {
        mViewStatus = STATUS_LOADING;
        // The panel is built on the first call and reused afterwards. It is added last, so it
        // draws over the content.
        if (mLoadingView == null) {
            LinearLayout layout = createStatusLayout();
            ProgressBar progressBar = new ProgressBar(getContext());
            // A 36dp square spinner, rounded to whole pixels.
            int size = dp2px(36);
            layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            layout.addView(createStatusText(TEXT_LOADING));
            mLoadingView = addStatusView(layout);
        }
        showViewByStatus();
    }

    /**
     * 显示无网络
     */
    public final void showNoNetwork() {
        mViewStatus = STATUS_NO_NETWORK;
        if (mNoNetworkView == null) {
            LinearLayout layout = createStatusLayout();
            layout.addView(createStatusText(TEXT_NO_NETWORK));
            mNoNetworkView = addStatusView(layout);
        }
        showViewByStatus();
    }

    private void showViewByStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Membership in mStatusViews, not position, decides whether a child is a panel, so
            // children added after a panel are still treated as content.
            if (mStatusViews.contains(view)) {
                boolean show = (view == mLoadingView && mViewStatus == STATUS_LOADING)
                        || (view == mNoNetworkView && mViewStatus == STATUS_NO_NETWORK);
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            } else if (mViewStatus == STATUS_CONTENT) {
                // 内容恢复成隐藏前的可见性
                Integer visibility = mContentVisibility.remove(view);
                if (visibility != null) {
                    view.setVisibility(visibility);
                }
            } else {
                // Visibility is saved only the first time. Switching from loading to no network
                // therefore keeps the visibility from before loading, not GONE.
                if (!mContentVisibility.containsKey(view)) {
                    mContentVisibility.put(view, view.getVisibility());
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    private LinearLayout createStatusLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView createStatusText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp2px(10);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Adding the view to mStatusViews is what marks it as a panel rather than content.
     * MATCH_PARENT makes it cover the whole area.
     */
    private View addStatusView(View view) {
        mStatusViews.add(view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
        return view;
    }

    private int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. Example: 10dp at density 2.625
        // is 26.25, which becomes 26.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
