/*
 * Connects `InputVerCodeActivity` to its layout by looking up each annotated view by id, storing
 * it in the matching field, and sending clicks on the send link, next button and country label to
 * `onViewClicked`. `unbind` undoes the constructor's work, and it may run only once.
 */
package com.peltafen.kaoyan.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class InputVerCodeActivity_ViewBinding implements Unbinder {
  private InputVerCodeActivity target;

  /**
   * Keeps the three clickable views so `unbind` can remove their listeners after the activity
   * fields are cleared.
   */
  private View tvSendView;
  private View btnNextView;
  private View tvPhoneView;

  @UiThread
  public InputVerCodeActivity_ViewBinding(InputVerCodeActivity target) {
    // Uses the window's decor view as the search root, so it covers every view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerCodeActivity_ViewBinding(final InputVerCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with the quoted field name when an id is absent or has the wrong
    // type, rather than leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a quick double tap from sending
    // two code or login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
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
    InputVerCodeActivity target = this.target;
    // A second call throws, because `target` was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;
    target.btnNext = null;
    target.tvPhone = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
