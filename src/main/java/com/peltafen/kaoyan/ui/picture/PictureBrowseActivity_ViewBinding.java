/*
 * Connects PictureBrowseActivity's annotated fields to views in its layout and routes taps on the
 * save button to onViewClicked. The constructor looks up each view by id, failing with a message
 * naming the field if it is missing or of the wrong type; unbind clears those fields and the click
 * listener, and may run only once.
 */
package com.peltafen.kaoyan.ui.picture;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class PictureBrowseActivity_ViewBinding implements Unbinder {
  private PictureBrowseActivity target;

  /**
   * Kept only so unbind can remove the click listener set below.
   */
  private View view7f0902e7;

  @UiThread
  public PictureBrowseActivity_ViewBinding(PictureBrowseActivity target) {
    // With just the activity, views are searched under its window's decor view, so the layout must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureBrowseActivity_ViewBinding(final PictureBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_edit, "field 'tvSave'", TextView.class);
    view7f0902e7 = view;
    // Taps that follow too closely on one already handled are dropped, so a double tap does not
    // start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureBrowseActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.tvTitle = null;
    target.tvSave = null;

    // Detaching the listener drops its reference to the activity.
    view7f0902e7.setOnClickListener(null);
    view7f0902e7 = null;
  }
}
