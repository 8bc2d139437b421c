/*
 * Binds the inquiry activity's layout. Eight views are stored in activity fields, and the edit
 * text and inquiry button get debounced click listeners that both call the activity's
 * onViewClicked with the clicked view. This binding also keeps its own references to the two
 * clickable views, because unbind sets the activity fields to null first and still has to detach
 * the listeners afterwards. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set.
 */
package com.peltafen.kaoyan.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.view.RadarView;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;

public class TtcBleInquiryActivity_ViewBinding implements Unbinder {
  private TtcBleInquiryActivity target;

  /**
   * Keeps the edit view so unbind can remove its listener after target.tvEdit has been cleared.
   */
  private View tvEditBinding;

  private View btnInquiryBinding;

  @UiThread
  public TtcBleInquiryActivity_ViewBinding(TtcBleInquiryActivity target) {
    // Uses the decor view as the search root; before the content view is set, the required ids are
    // absent and the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TtcBleInquiryActivity_ViewBinding(final TtcBleInquiryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView keeps the uncast View, which is stored below for
    // removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditBinding = view;
    // Debouncing drops further clicks until a reset posted to the main thread runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The View argument is the only thing that tells this call apart from the inquiry button's
        // call to the same method.
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_inquiry, "field 'btnInquiry' and method 'onViewClicked'");
    target.btnInquiry = Utils.castView(view, R.id.btn_inquiry, "field 'btnInquiry'", Button.class);
    btnInquiryBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TtcBleInquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.tvTips = null;
    target.listview = null;
    target.btnInquiry = null;
    target.ivBack = null;
    target.radarView = null;
    target.tvScan = null;

    // The anonymous listeners capture target, so removing them stops the views from reaching the
    // activity through this binding.
    tvEditBinding.setOnClickListener(null);
    tvEditBinding = null;
    btnInquiryBinding.setOnClickListener(null);
    btnInquiryBinding = null;
  }
}
