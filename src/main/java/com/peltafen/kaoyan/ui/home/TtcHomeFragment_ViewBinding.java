/*
 * Binds the home fragment's layout. Twenty-eight views are stored in fragment fields, and nine
 * views get debounced click listeners that all call the fragment's single onViewClicked with the
 * clicked view. Each clickable view is also kept in a field of this binding, so unbind can detach
 * its listener after the fragment's fields are already null. The ll_close view has no fragment
 * field and is looked up only for its click. Construct this after inflation; unbind can run only
 * once, and a second call throws.
 */
package com.peltafen.kaoyan.ui.home;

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

import com.github.mikephil.charting.charts.LineChart;
import com.peltafen.dialog.view.PowerView;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.view.BatteryView;
import com.peltafen.kaoyan.view.DragFloatActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TtcHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as a repeated call.
   */
  private TtcHomeFragment target;

  /**
   * This field and the eight after it hold the clickable views that unbind uses to detach
   * listeners once the fragment's fields are null.
   */
  private View btnOneBinding;

  private View btnTwoBinding;

  private View btnThreeBinding;

  private View btnBindBinding;

  private View btnDevDemoBinding;

  private View btnCloseDevBinding;

  private View dragBtnBinding;

  private View btnFindDevBinding;

  /**
   * The only reference this class keeps to ll_close, since the fragment has no field for it.
   */
  private View llCloseBinding;

  @UiThread
  public TtcHomeFragment_ViewBinding(final TtcHomeFragment target, View source) {
    this.target = target;

    // Reassigned for each clickable view. Each listener uses its own doClick argument, not this
    // variable, so reassigning it leaves the earlier listeners unchanged.
    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another class.
    target.powerView = Utils.findRequiredViewAsType(source, R.id.powerView, "field 'powerView'", PowerView.class);
    target.tvPowerStatus = Utils.findRequiredViewAsType(source, R.id.tv_power_status, "field 'tvPowerStatus'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvTimePower = Utils.findRequiredViewAsType(source, R.id.tv_time_power, "field 'tvTimePower'", TextView.class);
    // The description names both the field and the method, so the exception for a missing btn_one
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", Button.class);
    btnOneBinding = view;
    // Nine listeners share onViewClicked, so the fragment can tell the buttons apart only from the
    // View it receives, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", Button.class);
    btnTwoBinding = view;
    // The debounce flag is shared by all of the library's debouncing listeners, so a tap on
    // btn_two in the same frame as a tap on btn_one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'btnThree' and method 'onViewClicked'");
    target.btnThree = Utils.castView(view, R.id.btn_three, "field 'btnThree'", Button.class);
    btnThreeBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    btnBindBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlUnbind = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'rlUnbind'", RelativeLayout.class);
    target.tvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    target.tvConStatus = Utils.findRequiredViewAsType(source, R.id.tv_con_status, "field 'tvConStatus'", TextView.class);
    target.tvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'tvDevStatus'", TextView.class);
    target.rlDev = Utils.findRequiredViewAsType(source, R.id.rl_dev, "field 'rlDev'", RelativeLayout.class);
    // The chart and the base-status views below share their ids and field names with the
    // StateFragment binding, so a layout that serves both needs all of these ids.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_dev_demo, "field 'btnDevDemo' and method 'onViewClicked'");
    target.btnDevDemo = Utils.castView(view, R.id.btn_dev_demo, "field 'btnDevDemo'", Button.class);
    btnDevDemoBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dev, "field 'btnCloseDev' and method 'onViewClicked'");
    target.btnCloseDev = Utils.castView(view, R.id.btn_close_dev, "field 'btnCloseDev'", Button.class);
    btnCloseDevBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    // The id is dragBtn but the fragment field is dragFloatActionButton; the holder field here
    // follows the id.
    view = Utils.findRequiredView(source, R.id.dragBtn, "field 'dragFloatActionButton' and method 'onViewClicked'");
    // Casting to the custom DragFloatActionButton throws IllegalStateException if the layout puts
    // another view class under dragBtn.
    target.dragFloatActionButton = Utils.castView(view, R.id.dragBtn, "field 'dragFloatActionButton'", DragFloatActionButton.class);
    dragBtnBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_find_dev, "field 'btnFindDev' and method 'onViewClicked'");
    target.btnFindDev = Utils.castView(view, R.id.btn_find_dev, "field 'btnFindDev'", Button.class);
    btnFindDevBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.iv_charging, "field 'ivCharging'", ImageView.class);
    // There is no castView call because ll_close has no field, and the description mentions only
    // the method.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    llCloseBinding = view;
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
    TtcHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind stops at the check above.
    this.target = null;

    // Clearing these lets the fragment stay alive after its views are gone without keeping them
    // reachable through its fields.
    target.powerView = null;
    target.tvPowerStatus = null;
    target.tvPower = null;
    target.batteryView = null;
    target.tvBattery = null;
    target.tvTimePower = null;
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnBind = null;
    target.rlUnbind = null;
    target.tvDevName = null;
    target.tvConStatus = null;
    target.tvDevStatus = null;
    target.rlDev = null;
    target.lineChart = null;
    target.ivBg = null;
    target.btnDevDemo = null;
    target.btnCloseDev = null;
    target.tvLine = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.dragFloatActionButton = null;
    target.refreshLayout = null;
    target.btnFindDev = null;
    target.ivCharging = null;

    // Each listener captures target, so detaching the nine listeners and clearing their holders
    // removes every path from these views back to the fragment through this binding.
    btnOneBinding.setOnClickListener(null);
    btnOneBinding = null;
    btnTwoBinding.setOnClickListener(null);
    btnTwoBinding = null;
    btnThreeBinding.setOnClickListener(null);
    btnThreeBinding = null;
    btnBindBinding.setOnClickListener(null);
    btnBindBinding = null;
    btnDevDemoBinding.setOnClickListener(null);
    btnDevDemoBinding = null;
    btnCloseDevBinding.setOnClickListener(null);
    btnCloseDevBinding = null;
    dragBtnBinding.setOnClickListener(null);
    dragBtnBinding = null;
    btnFindDevBinding.setOnClickListener(null);
    btnFindDevBinding = null;
    // ll_close is detached like the others, even though the fragment never had a field for it.
    llCloseBinding.setOnClickListener(null);
    llCloseBinding = null;
  }
}
