/*
 * Connects TopicResultFragment's eight view fields to a layout and later releases them. The
 * constructor looks up each view by id in the given root and assigns it with a type check. unbind
 * sets the same fields back to null. The fragment's null checks on rlBase and refreshLayout depend
 * on that clearing.
 */
package com.peltafen.kaoyan.ui.search;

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

public class TopicResultFragment_ViewBinding implements Unbinder {
    private TopicResultFragment target;

    @UiThread
    public TopicResultFragment_ViewBinding(TopicResultFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has a different type. The quoted
        // field name identifies the failing binding in the message.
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
        TopicResultFragment target = this.target;
        // Unbinding only works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the reference to the fragment before its fields are nulled.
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
