/*
 * Binds CertificationBindActivity's title, name field, account field and bind button with
 * ButterKnife. Debounced button clicks go to the no-argument onViewClicked. Only the button gets a
 * listener, so unbind nulls the fields and then detaches just that one view; calling unbind twice
 * throws.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class CertificationBindActivity_ViewBinding implements Unbinder {
  private CertificationBindActivity target;

  private View btnBindClickView;

  @UiThread
  public CertificationBindActivity_ViewBinding(CertificationBindActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationBindActivity_ViewBinding(final CertificationBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    // A missing or wrongly typed view throws here, with a message naming the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindClickView = view;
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
    CertificationBindActivity target = this.target;
    // Guards against a second unbind by throwing instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etName = null;
    target.etAccount = null;
    target.btnBind = null;

    btnBindClickView.setOnClickListener(null);
    btnBindClickView = null;
  }
}
