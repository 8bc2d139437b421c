/*
 * Wires a CertificationPhoneActivity's views into its fields and sends clicks on the send, next
 * and phone views to its onViewClicked(View) method. The constructor must run after the activity's
 * content is set, because each lookup fails when a required id is missing from the view tree.
 * unbind undoes both the field assignments and the listeners and may run only once per binding.
 */
package com.peltafen.kaoyan.partner.activity;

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

public class CertificationPhoneActivity_ViewBinding implements Unbinder {
  private CertificationPhoneActivity target;

  private View tvSendClickView;

  private View btnNextClickView;

  private View tvPhoneClickView;

  @UiThread
  public CertificationPhoneActivity_ViewBinding(CertificationPhoneActivity target) {
    // The single-argument form searches the window's decor view, so every bound id must be
    // somewhere in the activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationPhoneActivity_ViewBinding(final CertificationPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is fetched once as a plain View so the same reference can be cast into the field,
    // kept for unbind and given its click listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    // Kept only so unbind can detach the listener later; the same pattern repeats for btnNext and
    // tvPhone.
    tvSendClickView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneClickView = view;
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
    CertificationPhoneActivity target = this.target;
    // A second unbind call throws here instead of nulling already cleared fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSend = null;
    target.btnNext = null;
    target.tvPhone = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    tvPhoneClickView.setOnClickListener(null);
    tvPhoneClickView = null;
  }
}
