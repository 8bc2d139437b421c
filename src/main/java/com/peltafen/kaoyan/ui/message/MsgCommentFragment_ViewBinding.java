/*
 * Assigns MsgCommentFragment's bound view fields from the inflated layout and clears them again.
 * The constructor looks up each id under source and casts it to the field's type. unbind nulls the
 * stored target first and then every field, so a second unbind call throws.
 */
package com.peltafen.kaoyan.ui.message;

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

public class MsgCommentFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; it doubles as the already-unbound flag.
     */
    private MsgCommentFragment target;

    @UiThread
    public MsgCommentFragment_ViewBinding(MsgCommentFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw; the quoted field name
        // goes into that message.
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
        target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgCommentFragment target = this.target;
        // Reached on a second unbind call, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNet = null;
        target.recyclerView = null;
        target.ivBase = null;
        target.tvBaseContent = null;
        target.tvBaseRefresh = null;
        target.progressView = null;
        target.rlBase = null;
        target.refreshLayout = null;
    }
}
