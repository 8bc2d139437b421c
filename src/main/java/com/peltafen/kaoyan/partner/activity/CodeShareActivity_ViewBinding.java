/*
 * Links CodeShareActivity's annotated fields to the views in its layout and sends clicks on the
 * save and share buttons to onViewClicked. The single-argument constructor uses the window's decor
 * view as the root. Every lookup is required, so a missing id or a view of the wrong type throws
 * while binding. unbind clears the fields and click listeners and works only once.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class CodeShareActivity_ViewBinding implements Unbinder {
  private CodeShareActivity target;

  /**
   * Kept so unbind can remove the click listeners after the target fields are cleared.
   */
  private View tvSaveView;
  private View tvShareView;

  @UiThread
  public CodeShareActivity_ViewBinding(CodeShareActivity target) {
    // The window content must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeShareActivity_ViewBinding(final CodeShareActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // Filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lllayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'lllayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above with IllegalStateException.
    this.target = null;

    target.tvTitle = null;
    target.ivCode = null;
    target.ivAd = null;
    target.tvSave = null;
    target.tvShare = null;
    target.lllayout = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
