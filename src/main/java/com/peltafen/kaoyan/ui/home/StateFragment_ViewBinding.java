/*
 * Looks up six views of a StateFragment layout by resource id and stores them in the fragment's
 * fields, then sets those fields back to null on unbind. No click listeners are attached, so
 * unbinding only clears fields. Construct this after the layout is inflated, and call unbind at
 * most once.
 */
package com.peltafen.kaoyan.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.peltafen.kaoyan.R;

public class StateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value here means the binding is
   * already released.
   */
  private StateFragment target;

  @UiThread
  public StateFragment_ViewBinding(StateFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another class,
    // and the quoted text names the field in that message.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails at the check above.
    this.target = null;

    target.tvLine = null;
    target.lineChart = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
  }
}
