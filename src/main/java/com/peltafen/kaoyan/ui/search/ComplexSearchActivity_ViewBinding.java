/*
 * Binds ComplexSearchActivity's views by resource id and routes clicks on the delete icon and the
 * cancel label to its onViewClicked, following ButterKnife's Unbinder contract. The one-argument
 * constructor searches the window's decor view, so it must run after the layout has been set. A
 * missing or wrongly typed view throws at bind time. unbind nulls the activity's fields and
 * detaches both click listeners, and it may be called only once.
 */
package com.peltafen.kaoyan.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutH;
import com.peltafen.kaoyan.R;

public class ComplexSearchActivity_ViewBinding implements Unbinder {
  private ComplexSearchActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewIvDelete;

  private View viewTvCancel;

  @UiThread
  public ComplexSearchActivity_ViewBinding(ComplexSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplexSearchActivity_ViewBinding(final ComplexSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", IndicatorTabLayoutH.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplexSearchActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.tvCancel = null;
    target.tabLayout = null;
    target.viewPage = null;

    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
