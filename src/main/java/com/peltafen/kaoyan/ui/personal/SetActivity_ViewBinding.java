/*
 * Connects SetActivity's annotated fields and its click handler to the layout. The two-argument
 * constructor looks up each required view and stores it in the activity. For the nine clickable
 * ids it attaches a debouncing listener that forwards to onViewClicked and keeps the view in a
 * private field. unbind later uses those fields to detach the listeners and null every reference,
 * and it may run only once per instance.
 */
package com.peltafen.kaoyan.ui.personal;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SetActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; apart from the logout button, these
   * views are not stored in the activity.
   */
  private View viewBtnLogout;

  private View viewRlScore;

  private View viewRlFeedback;

  private View viewRlUpdate;

  private View viewRlService;

  private View viewLlNotif;

  private View viewRlPrivacy;

  private View viewLlVoice;

  private View viewLlWake;

  /**
   * Looks views up from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.cbConnectStatus = Utils.findRequiredViewAsType(source, R.id.cb_connect_status, "field 'cbConnectStatus'", CheckBox.class);
    target.cbVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cbVoice'", CheckBox.class);
    target.cbWake = Utils.findRequiredViewAsType(source, R.id.cb_wake, "field 'cbWake'", CheckBox.class);
    // The logout button is both a field and a click target, so it is found once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    viewBtnLogout = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id; the
    // debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining clickable ids have no field; they are found only to attach a listener and keep
    // a reference for unbind.
    view = Utils.findRequiredView(source, R.id.rl_score, "method 'onViewClicked'");
    viewRlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    viewRlUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    viewRlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notif, "method 'onViewClicked'");
    viewLlNotif = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
    viewRlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onViewClicked'");
    viewLlVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wake, "method 'onViewClicked'");
    viewLlWake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so a repeated call throws, then nulls the activity fields and detaches
   * every listener, after which these views no longer reach onViewClicked.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvVersion = null;
    target.cbConnectStatus = null;
    target.cbVoice = null;
    target.cbWake = null;
    target.btnLogout = null;

    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewRlScore.setOnClickListener(null);
    viewRlScore = null;
    viewRlUpdate.setOnClickListener(null);
    viewRlUpdate = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
    viewRlService.setOnClickListener(null);
    viewRlService = null;
    viewLlNotif.setOnClickListener(null);
    viewLlNotif = null;
    viewRlPrivacy.setOnClickListener(null);
    viewRlPrivacy = null;
    viewLlVoice.setOnClickListener(null);
    viewLlVoice = null;
    viewLlWake.setOnClickListener(null);
    viewLlWake = null;
  }
}
