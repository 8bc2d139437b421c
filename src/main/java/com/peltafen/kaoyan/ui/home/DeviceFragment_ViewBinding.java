/*
 * Finds the device screen's views inside a fragment's view tree, stores 32 of them into the
 * fragment's fields, and sends taps on 16 views to the fragment's single onViewClicked handler.
 * The constructor does every lookup and listener attachment in one pass and keeps its own
 * reference to each tapped view. unbind first clears its own target, then the fragment's fields,
 * then detaches the listeners through those references. A view tree missing any listed id makes
 * construction fail, and a second unbind call fails as well.
 */
package com.peltafen.kaoyan.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.view.PowerView;
import com.peltafen.dialog.widget.viewPager.WrapContentHeightViewPager;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.view.BatteryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; the null check on it is what rejects a repeated unbind.
   */
  private DeviceFragment target;

  /**
   * Each of these sixteen references exists only so unbind can reach the tapped views once the
   * fragment's fields are cleared. Two of them, for tv_find_more and tv_no_bind, have no matching
   * fragment field at all.
   */
  private View viewBtnOne;

  private View viewBtnTwo;

  private View viewBtnThree;

  private View viewBtnFour;

  private View viewBtnBind;

  private View viewTvDevName;

  private View viewLlClose;

  private View viewTvDiscover;

  private View viewTvState;

  private View viewTvData;

  private View viewBtnFindDev;

  private View viewBtnCloseDev;

  private View viewTvMyDev;

  private View viewTvMyDev1;

  private View viewTvFindMore;

  private View viewTvNoBind;

  /**
   * There is no single-argument form because a fragment has no window to search. The caller passes
   * the fragment's inflated root as source, and every id below is looked up under it. UiThread
   * marks that construction belongs on the main thread, where these views are touched.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, quoting the description
    // string. castView then checks that the view really is a Button, so swapping the widget type
    // in the layout fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'btnOne' and method 'onViewClicked'");
    target.btnOne = Utils.castView(view, R.id.btn_one, "field 'btnOne'", Button.class);
    viewBtnOne = view;
    // Each listener is a debouncing one: a second tap arriving before the first has been handled
    // is dropped, so a fast double tap on these buttons reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All sixteen listeners forward to the same method with the tapped view. The handler must
        // therefore tell btn_one, btn_two and the rest apart from that view alone.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'btnTwo' and method 'onViewClicked'");
    target.btnTwo = Utils.castView(view, R.id.btn_two, "field 'btnTwo'", Button.class);
    viewBtnTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'btnThree' and method 'onViewClicked'");
    target.btnThree = Utils.castView(view, R.id.btn_three, "field 'btnThree'", Button.class);
    viewBtnThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four, "field 'btnFour' and method 'onViewClicked'");
    target.btnFour = Utils.castView(view, R.id.btn_four, "field 'btnFour'", Button.class);
    viewBtnFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display state use findRequiredViewAsType, which does the lookup and the type
    // check together. They get no listener and no private reference.
    target.powerView = Utils.findRequiredViewAsType(source, R.id.powerView, "field 'powerView'", PowerView.class);
    target.tvPowerStatus = Utils.findRequiredViewAsType(source, R.id.tv_power_status, "field 'tvPowerStatus'", TextView.class);
    target.tvTimePower = Utils.findRequiredViewAsType(source, R.id.tv_time_power, "field 'tvTimePower'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.iv_charging, "field 'ivCharging'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlUnbind = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'rlUnbind'", RelativeLayout.class);
    // tvDevName is both display text and a tap target, so it goes into the fragment's field and is
    // also kept in viewTvDevName for unbind.
    view = Utils.findRequiredView(source, R.id.tv_dev_name, "field 'tvDevName' and method 'onViewClicked'");
    target.tvDevName = Utils.castView(view, R.id.tv_dev_name, "field 'tvDevName'", TextView.class);
    viewTvDevName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The connection and device status texts are only stored here; nothing in this class sets
    // their content.
    target.tvConStatus = Utils.findRequiredViewAsType(source, R.id.tv_con_status, "field 'tvConStatus'", TextView.class);
    target.tvDevStatus = Utils.findRequiredViewAsType(source, R.id.tv_dev_status, "field 'tvDevStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    viewLlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlDev = Utils.findRequiredViewAsType(source, R.id.rl_dev, "field 'rlDev'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentHeightViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onViewClicked'");
    target.tvDiscover = Utils.castView(view, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    viewTvDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    viewTvState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
    target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
    viewTvData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUnderline = Utils.findRequiredViewAsType(source, R.id.ll_underline, "field 'llUnderline'", LinearLayout.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    // Only the reference to the refresh layout is stored; any refresh callbacks have to be
    // attached by the fragment itself.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_find_dev, "field 'btnFindDev' and method 'onViewClicked'");
    target.btnFindDev = Utils.castView(view, R.id.btn_find_dev, "field 'btnFindDev'", Button.class);
    viewBtnFindDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dev, "field 'btnCloseDev' and method 'onViewClicked'");
    target.btnCloseDev = Utils.castView(view, R.id.btn_close_dev, "field 'btnCloseDev'", Button.class);
    viewBtnCloseDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_dev, "field 'tvMyDev' and method 'onViewClicked'");
    target.tvMyDev = Utils.castView(view, R.id.tv_my_dev, "field 'tvMyDev'", TextView.class);
    viewTvMyDev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_dev1, "field 'tvMyDev1' and method 'onViewClicked'");
    target.tvMyDev1 = Utils.castView(view, R.id.tv_my_dev1, "field 'tvMyDev1'", TextView.class);
    viewTvMyDev1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // tv_find_more and tv_no_bind are click-only: the fragment has no field for them and can
    // recognise them only through the view handed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_find_more, "method 'onViewClicked'");
    viewTvFindMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_bind, "method 'onViewClicked'");
    viewTvNoBind = view;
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
    DeviceFragment target = this.target;
    // The field is copied to a local and cleared before any other step. Even if a later line
    // throws, a further call is still rejected by the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound. After this the fragment must not touch any
    // of these 32 views until a new binding is made.
    target.btnOne = null;
    target.btnTwo = null;
    target.btnThree = null;
    target.btnFour = null;
    target.powerView = null;
    target.tvPowerStatus = null;
    target.tvTimePower = null;
    target.tvPower = null;
    target.ivCharging = null;
    target.tvBattery = null;
    target.batteryView = null;
    target.rlPower = null;
    target.btnBind = null;
    target.rlUnbind = null;
    target.tvDevName = null;
    target.tvConStatus = null;
    target.tvDevStatus = null;
    target.llClose = null;
    target.rlDev = null;
    target.viewPager = null;
    target.tvDiscover = null;
    target.tvState = null;
    target.tvData = null;
    target.llUnderline = null;
    target.rvBanner = null;
    target.refreshLayout = null;
    target.btnFindDev = null;
    target.btnCloseDev = null;
    target.tvMyDev = null;
    target.tvMyDev1 = null;
    target.tvLook = null;
    target.relativeLayout = null;

    // Each listener captures the fragment, so setting it to null removes the view's path back to
    // the fragment; the private reference is then dropped as well.
    viewBtnOne.setOnClickListener(null);
    viewBtnOne = null;
    viewBtnTwo.setOnClickListener(null);
    viewBtnTwo = null;
    viewBtnThree.setOnClickListener(null);
    viewBtnThree = null;
    viewBtnFour.setOnClickListener(null);
    viewBtnFour = null;
    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewTvDevName.setOnClickListener(null);
    viewTvDevName = null;
    viewLlClose.setOnClickListener(null);
    viewLlClose = null;
    viewTvDiscover.setOnClickListener(null);
    viewTvDiscover = null;
    viewTvState.setOnClickListener(null);
    viewTvState = null;
    viewTvData.setOnClickListener(null);
    viewTvData = null;
    viewBtnFindDev.setOnClickListener(null);
    viewBtnFindDev = null;
    viewBtnCloseDev.setOnClickListener(null);
    viewBtnCloseDev = null;
    viewTvMyDev.setOnClickListener(null);
    viewTvMyDev = null;
    viewTvMyDev1.setOnClickListener(null);
    viewTvMyDev1 = null;
    // The two click-only views are detached last, matching their order in the constructor. A new
    // clickable id needs a private field, a lookup in the constructor and a matching pair of lines
    // here.
    viewTvFindMore.setOnClickListener(null);
    viewTvFindMore = null;
    viewTvNoBind.setOnClickListener(null);
    viewTvNoBind = null;
  }
}
