/*
 * Stores the views of PersonalDetActivity in the activity's fields: the collapsing toolbar header,
 * the profile texts, the bottom bar, the list and the refresh layout. Clicks on three views go to
 * onViewClicked through debouncing listeners. The follow and report views are stored both on the
 * activity and here, while the send view is kept only here. unbind nulls every field, detaches the
 * three listeners, and may run only once.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Connects the layout views to PersonalDetActivity fields and routes their clicks to onViewClicked.
 */
public class PersonalDetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is what makes a second unbind throw.
   */
  private PersonalDetActivity target;

  /**
   * These are held so unbind can detach the listeners, whether or not the activity also has a
   * field for the same view.
   */
  private View tvSendView;
  private View ivReportView;
  private View tvAttenView;

  @UiThread
  public PersonalDetActivity_ViewBinding(PersonalDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetActivity_ViewBinding(final PersonalDetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivTitleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_title_avatar, "field 'ivTitleAvatar'", CircleImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    // The view is found once as a plain View because it serves both as the tvAtten field and as a
    // click source, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_atten, "field 'tvAtten' and method 'onViewClicked'");
    // castView throws if the view with id tv_atten is not a TextView.
    target.tvAtten = Utils.castView(view, R.id.tv_atten, "field 'tvAtten'", TextView.class);
    tvAttenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The follow, report and send views all call this one handler, which must branch on the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    // Same pattern as tv_atten: the report view is both stored as an ImageView field and used as a
    // click target.
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
    ivReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tvSendNum'", TextView.class);
    target.tvSmokeNumber = Utils.findRequiredViewAsType(source, R.id.tv_smoke_number, "field 'tvSmokeNumber'", TextView.class);
    target.tvSmokeBirthday = Utils.findRequiredViewAsType(source, R.id.tv_smoke_birthday, "field 'tvSmokeBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tv_send is only a click target; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendView = view;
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
    PersonalDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any code in the activity that runs after unbind, for example a late load
    // callback, sees these fields as null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivTitleAvatar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.ivAvatar = null;
    target.tvAtten = null;
    target.ivReport = null;
    target.tvName = null;
    target.tvSign = null;
    target.tvSendNum = null;
    target.tvSmokeNumber = null;
    target.tvSmokeBirthday = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvCity = null;
    target.tvLike = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.llBottom = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Each listener is removed and dropped on its own; the order does not have to match the
    // binding order.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivReportView.setOnClickListener(null);
    ivReportView = null;
    tvAttenView.setOnClickListener(null);
    tvAttenView = null;
  }
}
