/*
 * Binds the statistics detail screen's views from the layout into the activity's fields and wires
 * three buttons to its click handler. The constructor looks up each view by resource id, casts it
 * to its field type and stores it on the activity, keeping the button views so their listeners can
 * be removed later. unbind() reverses this once: it nulls every bound field and detaches the
 * listeners.
 */
package com.peltafen.kaoyan.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.viewPager.MyViewPager;
import com.peltafen.kaoyan.R;

public class StatistcsDetActivity_ViewBinding implements Unbinder {
  private StatistcsDetActivity target;

  /**
   * Kept only so unbind can detach this button's listener.
   */
  private View btnDayView;

  private View btnWeekView;

  private View btnMonthView;

  @UiThread
  public StatistcsDetActivity_ViewBinding(StatistcsDetActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatistcsDetActivity_ViewBinding(final StatistcsDetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain View so one reference serves both the typed field and the listener; the
    // description names both uses for the error raised if the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_day, "field 'btnDay' and method 'onViewClicked'");
    target.btnDay = Utils.castView(view, R.id.btn_day, "field 'btnDay'", Button.class);
    btnDayView = view;
    // Day, week and month all call the same onViewClicked, which must tell them apart from the
    // view passed in; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_week, "field 'btnWeek' and method 'onViewClicked'");
    target.btnWeek = Utils.castView(view, R.id.btn_week, "field 'btnWeek'", Button.class);
    btnWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_month, "field 'btnMonth' and method 'onViewClicked'");
    target.btnMonth = Utils.castView(view, R.id.btn_month, "field 'btnMonth'", Button.class);
    btnMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", MyViewPager.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBases = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBases'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatistcsDetActivity target = this.target;
    // A second unbind fails here instead of nulling again, because target is cleared right after
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnDay = null;
    target.btnWeek = null;
    target.btnMonth = null;
    target.viewPage = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBases = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    btnDayView.setOnClickListener(null);
    btnDayView = null;
    btnWeekView.setOnClickListener(null);
    btnWeekView = null;
    btnMonthView.setOnClickListener(null);
    btnMonthView = null;
  }
}
