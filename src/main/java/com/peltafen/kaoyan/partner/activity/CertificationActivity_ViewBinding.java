/*
 * Binds the certification screen's views to the fields of CertificationActivity with ButterKnife.
 * Clicks on the iv_zm and iv_fm images, the add image and the add button all go to one
 * onViewClicked(View) handler. The constructor looks up each id under a root view and keeps the
 * clickable views so that unbind can later remove their listeners. unbind may run only once, and
 * after it the target's bound fields are null.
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

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View zmClickView;
  private View fmClickView;
  private View addClickView;
  private View btnAddClickView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout, so the layout and the fields must change together.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_zm, "field 'ivZm' and method 'onViewClicked'");
    target.ivZm = Utils.castView(view, R.id.iv_zm, "field 'ivZm'", ImageView.class);
    // Kept so unbind can detach the listener. The four clickable views share one handler, which
    // tells them apart by the view it receives.
    zmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fm, "field 'ivFm' and method 'onViewClicked'");
    target.ivFm = Utils.castView(view, R.id.iv_fm, "field 'ivFm'", ImageView.class);
    fmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A second call throws instead of clearing again, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivZm = null;
    target.ivFm = null;
    target.ivAdd = null;
    target.btnAdd = null;
    target.etName = null;
    target.etCard = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which would
    // otherwise stay reachable from the views.
    zmClickView.setOnClickListener(null);
    zmClickView = null;
    fmClickView.setOnClickListener(null);
    fmClickView = null;
    addClickView.setOnClickListener(null);
    addClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
  }
}
