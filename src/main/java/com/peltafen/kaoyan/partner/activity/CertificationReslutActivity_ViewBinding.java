/*
 * Wires six views of CertificationReslutActivity into its fields and attaches a debounced click
 * listener to the bind button that calls the activity's no-argument onViewClicked(). unbind nulls
 * the fields, removes that listener and throws if called a second time.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class CertificationReslutActivity_ViewBinding implements Unbinder {
  private CertificationReslutActivity target;

  private View btnBindClickView;

  @UiThread
  public CertificationReslutActivity_ViewBinding(CertificationReslutActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationReslutActivity_ViewBinding(final CertificationReslutActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The button view is fetched once and used for the field, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the activity's handler takes no arguments and
        // serves only this button.
        target.onViewClicked();
      }
    });
    // tvFail is bound after the listener, but every lookup still finishes inside this constructor,
    // so the order has no effect on the activity.
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationReslutActivity target = this.target;
    // Guards against a double unbind; target is cleared before the fields so a repeated call
    // always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivStatus = null;
    target.tvResult = null;
    target.tvContent = null;
    target.btnBind = null;
    target.tvFail = null;

    // Detaching the listener removes the last reference from the button back to the activity.
    btnBindClickView.setOnClickListener(null);
    btnBindClickView = null;
  }
}
