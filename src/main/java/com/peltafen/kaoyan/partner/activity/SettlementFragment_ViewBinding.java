/*
 * Connects a SettlementFragment to its inflated layout. The constructor looks up each required
 * view under the given root, stores it in the fragment's fields, and routes clicks on the three
 * tab texts to onViewClicked. unbind undoes this once, clearing the fragment's fields and the
 * three stored click targets, so it must come after construction and must not run twice.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.peltafen.xrecyclerview.XRecyclerView;

public class SettlementFragment_ViewBinding implements Unbinder {
  private SettlementFragment target;

  /**
   * Held apart from target.tvAll so that unbind can still reach the view to remove its listener
   * after the fragment's fields are nulled.
   */
  private View tvAllView;

  private View tvOneView;

  private View tvTwoView;

  @UiThread
  public SettlementFragment_ViewBinding(final SettlementFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // All three tabs share one handler and pass in the clicked view, so onViewClicked has to tell
    // them apart by that view. The debouncing listener ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so they are only cast and stored.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.llUnderline = Utils.findRequiredViewAsType(source, R.id.ll_underline, "field 'llUnderline'", LinearLayout.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.tvNotif = Utils.findRequiredViewAsType(source, R.id.tv_notif, "field 'tvNotif'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.mRecyclerView = null;
    target.llUnderline = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.tvNotif = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
  }
}
