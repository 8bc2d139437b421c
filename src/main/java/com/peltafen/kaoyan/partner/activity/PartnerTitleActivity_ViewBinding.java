/*
 * Connects PartnerTitleActivity's @BindView fields and its tv_edit click handler to views in the
 * layout, and undoes both in unbind. The one-argument constructor uses the window's decor view as
 * the search root, so the content view must already be set. Each lookup fails with the quoted
 * field description when an id is missing or has the wrong type.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;

public class PartnerTitleActivity_ViewBinding implements Unbinder {
  private PartnerTitleActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is cleared.
   */
  private View viewTvEdit;

  @UiThread
  public PartnerTitleActivity_ViewBinding(PartnerTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerTitleActivity_ViewBinding(final PartnerTitleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // Taps arriving in quick succession are collapsed by the debouncing listener, so onViewClicked
    // runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerTitleActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a second unbind throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.listView = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;

    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
  }
}
