/*
 * Connects SysNotifActivity to its layout. Each of its nine view fields is looked up by id in a
 * source view and cast to the field's type through ButterKnife's Utils, which fails with the
 * quoted field name when a view is missing or of another type. The one-argument constructor uses
 * the window's decor view as the source, so the layout must already be set. unbind nulls the same
 * fields and may run only once.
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

public class SysNotifActivity_ViewBinding implements Unbinder {
    /**
     * Null marks the binding as already released.
     */
    private SysNotifActivity target;

    @UiThread
    public SysNotifActivity_ViewBinding(SysNotifActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SysNotifActivity_ViewBinding(SysNotifActivity target, View source) {
        this.target = target;

        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
        target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SysNotifActivity target = this.target;
        // A second unbind fails immediately instead of clearing an activity it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, handler code that reads tvNet sees null, which its null checks allow for.
        target.tvNet = null;
        target.recyclerView = null;
        target.ivBase = null;
        target.tvBaseContent = null;
        target.tvBaseRefresh = null;
        target.progressView = null;
        target.rlBase = null;
        target.refreshLayout = null;
        target.tvTitle = null;
    }
}
