/*
 * Looks up CommissionActivity's views in a view tree, assigns them to the activity's fields, and
 * wires four of them to the activity's single onViewClicked handler. The constructor does every
 * lookup and listener setup at once, on the UI thread; a missing or wrongly typed view throws
 * there. unbind reverses the work: it drops the target, nulls each field, and removes the four
 * listeners through the View references kept for that purpose. unbind may run only once per
 * binding.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the layout views to CommissionActivity fields and routes their clicks to onViewClicked.
 */
public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value means the binding is already
   * released.
   */
  private CommissionActivity target;

  /**
   * These hold the four clickable views only so unbind can remove their listeners. tv_more has no
   * activity field, so tvMoreView is the only reference to it here.
   */
  private View tvEditView;
  private View btnNextView;
  private View tvMoreView;
  private View tvVerifiedView;

  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain View first because the same view also gets a listener; castView then checks
    // its type before it goes into the field.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one's reset has
    // run, so a quick double tap reaches onViewClicked once. All four views share onViewClicked,
    // which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWdPrice = Utils.findRequiredViewAsType(source, R.id.tv_wd_price, "field 'tvWdPrice'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.tv_verified, "field 'tvVerified' and method 'onViewClicked'");
    target.tvVerified = Utils.castView(view, R.id.tv_verified, "field 'tvVerified'", TextView.class);
    tvVerifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvMention = Utils.findRequiredViewAsType(source, R.id.tv_mention, "field 'tvMention'", TextView.class);
    // Only a click listener is bound for this view; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to these views after unbind.
    target.refreshLayout = null;
    target.scrollView = null;
    target.rlBase = null;
    target.rlRecord = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.listView = null;
    target.btnNext = null;
    target.tvWdPrice = null;
    target.viewFlipper = null;
    target.tvVerified = null;
    target.tvTotalPrice = null;
    target.tvBalance = null;
    target.tvMention = null;

    // The anonymous listeners capture target, so removing them ends the views' hold on the
    // activity.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    tvVerifiedView.setOnClickListener(null);
    tvVerifiedView = null;
  }
}
