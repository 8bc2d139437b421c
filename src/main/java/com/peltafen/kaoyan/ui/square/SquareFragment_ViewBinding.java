/*
 * Binds SquareFragment's tab layout, pager, search row and floating button from the fragment's
 * root view, and sends taps on the last two to the fragment's onViewClicked. The two clickable
 * views are kept here so unbind can detach their listeners after nulling the fragment's fields.
 * unbind may be called only once.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutS;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.view.DragFloatActionButton;

public class SquareFragment_ViewBinding implements Unbinder {
  private SquareFragment target;

  private View rlEditClickView;

  private View dragBtnClickView;

  /**
   * Only a source-view constructor exists, so the fragment must pass its inflated root; a missing
   * id or wrong type throws an IllegalStateException naming the field.
   */
  @UiThread
  public SquareFragment_ViewBinding(final SquareFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", IndicatorTabLayoutS.class);
    view = Utils.findRequiredView(source, R.id.rl_edit, "field 'rlEdit' and method 'onViewClicked'");
    target.rlEdit = Utils.castView(view, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    rlEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.dragBtn, "field 'dragFloatActionButton' and method 'onViewClicked'");
    target.dragFloatActionButton = Utils.castView(view, R.id.dragBtn, "field 'dragFloatActionButton'", DragFloatActionButton.class);
    dragBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rlEdit = null;
    target.viewPage = null;
    target.dragFloatActionButton = null;

    // Clearing dragFloatActionButton above is what the null checks in SquareFragment.adRequest
    // rely on when a response arrives after this runs.
    rlEditClickView.setOnClickListener(null);
    rlEditClickView = null;
    dragBtnClickView.setOnClickListener(null);
    dragBtnClickView = null;
  }
}
