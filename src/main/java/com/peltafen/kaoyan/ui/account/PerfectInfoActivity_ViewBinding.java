/*
 * Finds the profile screen's views in a view tree, stores eight of them into the activity's
 * fields, and sends taps on seven views to the activity's single onViewClicked handler. The
 * constructor does all lookups and listener wiring in one pass. It also keeps its own reference to
 * each tapped view. Later, unbind uses those references to detach the listeners after it clears
 * the activity's fields. Construction fails if any listed id is missing, and unbind may run only
 * once per instance.
 */
package com.peltafen.kaoyan.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;

public class PerfectInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null value here is how unbind
   * detects a repeated call.
   */
  private PerfectInfoActivity target;

  /**
   * These private references exist only so unbind can still reach the tapped views after the
   * activity's own fields have been cleared.
   */
  private View viewIvAvatar;

  private View viewBtnSave;

  private View viewRlCity;

  private View viewRlNick;

  private View viewRlSex;

  private View viewRlBirthday;

  private View viewRlSmokeBirthday;

  @UiThread
  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content, which means setContentView has to run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent and quotes the
    // description text. castView then checks the type, so a layout that drops or changes this view
    // fails here instead of leaving a null or wrong field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    viewIvAvatar = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a fast double tap on the avatar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same method with the tapped view, which is the only
        // thing that tells the handler which control was hit.
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSmokeBirthday = Utils.findRequiredViewAsType(source, R.id.tv_smoke_birthday, "field 'tvSmokeBirthday'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layout rows are click-only: no activity field receives them, so the activity can
    // recognise them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_city, "method 'onViewClicked'");
    viewRlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClicked'");
    viewRlNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    viewRlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    viewRlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_smoke_birthday, "method 'onViewClicked'");
    viewRlSmokeBirthday = view;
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
    PerfectInfoActivity target = this.target;
    // A second call finds target already null and fails rather than dereferencing the listener
    // views that were cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNum = null;
    target.tvNick = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvSmokeBirthday = null;
    target.tvCity = null;
    target.btnSave = null;

    // Each listener captures the activity, so setting it to null removes the view's path back to
    // the activity; the private reference is then dropped too.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewRlCity.setOnClickListener(null);
    viewRlCity = null;
    viewRlNick.setOnClickListener(null);
    viewRlNick = null;
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewRlBirthday.setOnClickListener(null);
    viewRlBirthday = null;
    viewRlSmokeBirthday.setOnClickListener(null);
    viewRlSmokeBirthday = null;
  }
}
