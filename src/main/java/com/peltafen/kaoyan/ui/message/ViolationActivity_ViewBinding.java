/*
 * Connects ViolationActivity's four view fields to its layout by id through ButterKnife's Utils,
 * which fails with the quoted field name if a view is missing or of another type. By default the
 * views come from the window's decor view, so the layout must already be set; unbind nulls them
 * and throws if called a second time.
 */
package com.peltafen.kaoyan.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.wzn.textlib.RichTextView;

public class ViolationActivity_ViewBinding implements Unbinder {
  private ViolationActivity target;

  @UiThread
  public ViolationActivity_ViewBinding(ViolationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationActivity_ViewBinding(ViolationActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSquareContent = Utils.findRequiredViewAsType(source, R.id.tv_square_content, "field 'tvSquareContent'", RichTextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and cleared first, so a second unbind hits the check below.
    ViolationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSquareContent = null;
    target.tvReason = null;
    target.tvTime = null;
  }
}
