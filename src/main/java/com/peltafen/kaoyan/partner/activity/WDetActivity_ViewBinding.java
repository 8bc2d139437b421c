/*
 * Fills WDetActivity's annotated view fields from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so it only works once the content
 * view is set; the two-argument form searches any root it is given. unbind nulls the same fourteen
 * fields and may run only once, after which the activity's view fields are null.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class WDetActivity_ViewBinding implements Unbinder {
  private WDetActivity target;

  @UiThread
  public WDetActivity_ViewBinding(WDetActivity target) {
    // The decor view covers the whole window, including the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WDetActivity_ViewBinding(WDetActivity target, View source) {
    // Each lookup fails with its description string when the id is missing or the view is not the
    // stated type, so the layout must hold all fourteen ids.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WDetActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners are set here, so only fields are cleared; the retry listener and handler
    // that the activity sets itself are left as they are.
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvFs = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.rlHead = null;
    target.tvRemark = null;
  }
}
