/*
 * Connects AttentionSquareFragment's @BindView fields to views found in its inflated layout and
 * clears them again afterwards. The constructor fills every field from the source view by id, and
 * unbind sets them all back to null. That is why the fragment checks its views for null once the
 * view is gone, for example in the Handler and setViewStatus.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionSquareFragment_ViewBinding implements Unbinder {
    private AttentionSquareFragment target;

    @UiThread
    public AttentionSquareFragment_ViewBinding(AttentionSquareFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. The string names the field
        // in the error raised when it does not.
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
        target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionSquareFragment target = this.target;
        // unbind may run only once per binding: target is cleared first, so a second call fails
        // here instead of touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNet = null;
        target.recyclerView = null;
        target.ivBase = null;
        target.tvBaseContent = null;
        target.tvBaseRefresh = null;
        target.rlBase = null;
        target.progressView = null;
        target.refreshLayout = null;
    }
}
