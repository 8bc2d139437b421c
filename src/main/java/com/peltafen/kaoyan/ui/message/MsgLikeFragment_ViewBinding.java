/*
 * Connects the fragment's eight view fields to views found by id in the inflated layout;
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind() sets
 * every field back to null, and the fragment's null checks on tvNet and rlBase rely on that.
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

public class MsgLikeFragment_ViewBinding implements Unbinder {
  private MsgLikeFragment target;

  @UiThread
  public MsgLikeFragment_ViewBinding(MsgLikeFragment target, View source) {
    this.target = target;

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
    MsgLikeFragment target = this.target;
    // unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeated call fail at the check above.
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
