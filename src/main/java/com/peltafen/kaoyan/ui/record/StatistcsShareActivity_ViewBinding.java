/*
 * Looks up the share screen's views in a layout, stores them in the activity's fields, and gives
 * six share and save views click listeners that all call the activity's onViewClicked. The
 * constructor must run after the activity's layout is in place, since every lookup is required and
 * fails if the view is absent or has the wrong type. The six click views are kept in private
 * fields so that unbind can later detach their listeners. After unbind clears the activity's view
 * fields and listeners, the binding cannot be reused.
 */
package com.peltafen.kaoyan.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;

public class StatistcsShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the binding as cleared.
   */
  private StatistcsShareActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other five view fields serve
   * the same purpose for their views.
   */
  private View viewWxFriends;

  private View viewWxMoments;

  private View viewQq;

  private View viewQqSpace;

  private View viewWb;

  private View viewSave;

  @UiThread
  public StatistcsShareActivity_ViewBinding(StatistcsShareActivity target) {
    // Searches the whole window through its decor view, so this form needs the content view set
    // before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatistcsShareActivity_ViewBinding(final StatistcsShareActivity target, View source) {
    this.target = target;

    // One local is reused for each click view in turn, and each is copied into its field right
    // after lookup.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.rlDayRecord = Utils.findRequiredViewAsType(source, R.id.rl_day_record, "field 'rlDayRecord'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.gvDay = Utils.findRequiredViewAsType(source, R.id.gv_day, "field 'gvDay'", MyGridView.class);
    target.gvUse = Utils.findRequiredViewAsType(source, R.id.gv_use, "field 'gvUse'", MyGridView.class);
    target.ivGrCode = Utils.findRequiredViewAsType(source, R.id.iv_gr_code, "field 'ivGrCode'", ImageView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBases = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBases'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The description names the method, not a field, because this view is only wired to a click
    // handler and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.iv_wx_friends, "method 'onViewClicked'");
    viewWxFriends = view;
    // The debouncing listener suppresses rapid repeat clicks before handing the view on, so
    // onViewClicked receives the tapped view and can tell the six views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_moments, "method 'onViewClicked'");
    viewWxMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_space, "method 'onViewClicked'");
    viewQqSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wb, "method 'onViewClicked'");
    viewWb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    viewSave = view;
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
    StatistcsShareActivity target = this.target;
    // A second unbind call finds the target already null and fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding is marked as released even if a later step
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvNick = null;
    target.rlDayRecord = null;
    target.tvDate = null;
    target.gvDay = null;
    target.gvUse = null;
    target.ivGrCode = null;
    target.llLayout = null;
    target.tvDes = null;
    target.scrollView = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBases = null;
    target.llBottom = null;

    // Removing each listener drops the anonymous class's hold on the activity, which the views
    // would otherwise keep alive.
    viewWxFriends.setOnClickListener(null);
    viewWxFriends = null;
    viewWxMoments.setOnClickListener(null);
    viewWxMoments = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQqSpace.setOnClickListener(null);
    viewQqSpace = null;
    viewWb.setOnClickListener(null);
    viewWb = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
