/*
 * Binds the activity's views by id into its fields and sends clicks on the replace button, the
 * submit button and the extract label to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the same fields and listeners and may run only
 * once.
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

public class WithdrawalAmountActivity_ViewBinding implements Unbinder {
  private WithdrawalAmountActivity target;

  private View viewBtnReplace;

  private View viewBtnBind;

  private View viewTvExtract;

  @UiThread
  public WithdrawalAmountActivity_ViewBinding(WithdrawalAmountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalAmountActivity_ViewBinding(final WithdrawalAmountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_replace, "field 'btnReplace' and method 'onViewClicked'");
    target.btnReplace = Utils.castView(view, R.id.btn_replace, "field 'btnReplace'", Button.class);
    viewBtnReplace = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous tap's post has run,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extract, "method 'onViewClicked'");
    // The extract label has no field, so this reference is kept only so that unbind can remove its
    // listener.
    viewTvExtract = view;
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
    WithdrawalAmountActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAmount = null;
    target.btnReplace = null;
    target.etAccount = null;
    target.etAmount = null;
    target.btnBind = null;

    // The listeners are removed so the views no longer call back into the activity.
    viewBtnReplace.setOnClickListener(null);
    viewBtnReplace = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewTvExtract.setOnClickListener(null);
    viewTvExtract = null;
  }
}
