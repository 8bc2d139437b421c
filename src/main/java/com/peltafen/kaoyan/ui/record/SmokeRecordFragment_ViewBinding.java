/*
 * Binds views from an inflated layout into a SmokeRecordFragment's fields and routes clicks on
 * four of them to the fragment's onViewClicked. The constructor does all lookups and listener
 * setup in one pass over the source view, keeping the clickable views in its own fields. unbind
 * later reverses this by nulling the fragment's view fields and detaching those listeners, and it
 * may run only once per binding.
 */
package com.peltafen.kaoyan.ui.record;

import android.view.View;
import android.widget.Button;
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

import com.peltafen.dialog.view.AutoVerticalScrollTextView;
import com.peltafen.dialog.view.PowerView;
import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmokeRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment again; it is set to null there, which marks the
   * binding as cleared.
   */
  private SmokeRecordFragment target;

  /**
   * The four click fields keep the views that got listeners, because two of them (btn_dev_demo,
   * btn_close_dev) have no field on the fragment, so unbind could not otherwise reach them.
   */
  private View btnTargeClick;

  private View tvMoreClick;

  private View btnDevDemoClick;

  private View btnCloseDevClick;

  @UiThread
  public SmokeRecordFragment_ViewBinding(SmokeRecordFragment fragment, View source) {
    target = fragment;
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has a different type, so a layout change that drops an
    // id fails here rather than later.
    fragment.powerView = Utils.findRequiredViewAsType(source, R.id.powerView, "field 'powerView'", PowerView.class);
    fragment.tvSmokeNumber = Utils.findRequiredViewAsType(source, R.id.tv_smoke_number, "field 'tvSmokeNumber'", TextView.class);
    fragment.tvTargeNum = Utils.findRequiredViewAsType(source, R.id.tv_targe_num, "field 'tvTargeNum'", TextView.class);
    // This view is fetched once and used both for the btnTarge field and as a click source, so
    // castView only checks its type.
    view = Utils.findRequiredView(source, R.id.btn_targe, "field 'btnTarge' and method 'onViewClicked'");
    fragment.btnTarge = Utils.castView(view, R.id.btn_targe, "field 'btnTarge'", Button.class);
    btnTargeClick = view;
    // All four listeners call the same onViewClicked, so the fragment must tell the sources apart
    // by the clicked view's id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.tvExceedingNum = Utils.findRequiredViewAsType(source, R.id.tv_exceeding_num, "field 'tvExceedingNum'", TextView.class);
    fragment.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    fragment.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", AutoVerticalScrollTextView.class);
    fragment.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    fragment.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    fragment.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    fragment.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    fragment.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    fragment.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    fragment.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound for clicks only: no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_dev_demo, "method 'onViewClicked'");
    btnDevDemoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_dev, "method 'onViewClicked'");
    btnCloseDevClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmokeRecordFragment target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.powerView = null;
    target.tvSmokeNumber = null;
    target.tvTargeNum = null;
    target.btnTarge = null;
    target.tvExceedingNum = null;
    target.rlPower = null;
    target.tvTips = null;
    target.llTips = null;
    target.tvMore = null;
    target.listView = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.scrollView = null;
    target.refreshLayout = null;

    // Each anonymous listener captures the fragment, so clearing the listeners stops the views
    // from keeping the fragment reachable after unbind.
    btnTargeClick.setOnClickListener(null);
    btnTargeClick = null;
    tvMoreClick.setOnClickListener(null);
    tvMoreClick = null;
    btnDevDemoClick.setOnClickListener(null);
    btnDevDemoClick = null;
    btnCloseDevClick.setOnClickListener(null);
    btnCloseDevClick = null;
  }
}
