/*
 * Looks up twelve display views of ModifyPersonalActivity and stores them in the activity's
 * fields. It then attaches debouncing click listeners to ten row containers, and each of them
 * calls the same onViewClicked. The row views are kept only in this binding's own fields, so that
 * unbind can detach their listeners. unbind nulls the activity's fields and then the row fields.
 * It may run only once per binding.
 */
package com.peltafen.kaoyan.ui.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;

/**
 * Connects the layout views to ModifyPersonalActivity fields and routes their clicks to onViewClicked.
 */
public class ModifyPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is also what makes a second unbind throw.
   */
  private ModifyPersonalActivity target;

  /**
   * The row containers have no field on the activity; they are held here only so unbind can remove
   * their listeners.
   */
  private View rlAvatarView;
  private View rlNickView;
  private View rlBirthdayView;
  private View rlSignView;
  private View rlRzView;
  private View rlWechatView;
  private View rlCityView;
  private View rlPhoneView;
  private View rlSmokeAgeView;
  private View rlSexView;

  @UiThread
  public ModifyPersonalActivity_ViewBinding(ModifyPersonalActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPersonalActivity_ViewBinding(final ModifyPersonalActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable row: find the view, remember it in the matching
    // field, then attach the listener.
    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvSmokeAge = Utils.findRequiredViewAsType(source, R.id.tv_smoke_age, "field 'tvSmokeAge'", TextView.class);
    target.tvSmokeNumber = Utils.findRequiredViewAsType(source, R.id.tv_smoke_number, "field 'tvSmokeNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The field tvVerified is bound to the id tv_cer; since the names differ, renaming either side
    // means checking this line.
    target.tvVerified = Utils.findRequiredViewAsType(source, R.id.tv_cer, "field 'tvVerified'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names only the method, because this row is a click target and is never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    rlAvatarView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // current click has been posted through the main thread. A fast double tap on a row therefore
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten rows share this handler, so onViewClicked must branch on the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClicked'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    rlBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'onViewClicked'");
    rlSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rz, "method 'onViewClicked'");
    rlRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onViewClicked'");
    rlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smoke_age, "method 'onViewClicked'");
    rlSmokeAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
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
    ModifyPersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that runs later, such as a late callback, sees these
    // view fields as null.
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvSmokeAge = null;
    target.tvSmokeNumber = null;
    target.tvPhone = null;
    target.tvWechat = null;
    target.tvSign = null;
    target.tvCity = null;
    target.tvVerified = null;
    target.tvTitle = null;

    // Removing each listener drops the row's reference to the captured activity before the row
    // field itself is cleared.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlBirthdayView.setOnClickListener(null);
    rlBirthdayView = null;
    rlSignView.setOnClickListener(null);
    rlSignView = null;
    rlRzView.setOnClickListener(null);
    rlRzView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlCityView.setOnClickListener(null);
    rlCityView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlSmokeAgeView.setOnClickListener(null);
    rlSmokeAgeView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}
