/*
 * Binds WithdrawaResultActivity's four view fields and wires the btn_bind click to onViewClicked,
 * searching either the window's decor view or a given root. unbind clears the fields, detaches
 * that listener and marks the binder as used, so a second call throws.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class WithdrawaResultActivity_ViewBinding implements Unbinder {
  private WithdrawaResultActivity target;

  /**
   * The button has no field in the activity, so this reference is the only way unbind can reach it
   * to remove the listener.
   */
  private View btnBindView;

  @UiThread
  public WithdrawaResultActivity_ViewBinding(WithdrawaResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawaResultActivity_ViewBinding(final WithdrawaResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    btnBindView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one is handled, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawaResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivStatus = null;
    target.tvResult = null;
    target.tvContent = null;

    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
