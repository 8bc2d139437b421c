/*
 * Connects DiscoverFragment's fields and click handler to views found in a root view. listView and
 * llTips are looked up as required views, and both the ll_tips and iv_delete views get a
 * DebouncingOnClickListener that calls onViewClicked. unbind undoes this a single time: it nulls
 * the fragment's fields and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.peltafen.kaoyan.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Holds the ll_tips view so unbind can remove the listener set on it; view7f090129 does the same
   * for iv_delete.
   */
  private View view7f090188;

  private View view7f090129;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips' and method 'onViewClicked'");
    target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", RelativeLayout.class);
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    view7f090129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    // Clearing target first is what makes a repeated unbind fail here rather than act on nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.llTips = null;

    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f090129.setOnClickListener(null);
    view7f090129 = null;
  }
}
