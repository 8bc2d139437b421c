/*
 * Binds PartnerActivity's views and click handlers from a root view, and later releases them. The
 * constructor looks up each required view by id and stores it in the activity's fields. It gives
 * nine views a debounced listener, and each listener forwards the clicked view to the activity's
 * single onViewClicked(View), which must tell the views apart. Every view that carries a listener
 * is also kept in this object's own fields. unbind must run once after binding: it clears the
 * activity's fields, detaches the listeners and throws if called again.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PartnerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a repeated unbind
   * is detected.
   */
  private PartnerActivity target;

  /**
   * Each View field here holds one clickable view so unbind can remove its listener. Only tv_edit,
   * tv_base_refresh and ll_title are also stored in the activity; the other six exist only here.
   */
  private View viewTvEdit;

  private View viewLlTitle;

  private View viewTvBaseRefresh;

  private View viewLlNumber;

  private View viewLlPrice;

  private View viewBtnCodeInvitation;

  private View viewTvMore;

  private View viewBtnLinkInvitation;

  private View viewTvPromotionStrategy;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found; the content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(final PartnerActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted text names the member in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPartnerTitle = Utils.findRequiredViewAsType(source, R.id.tv_partner_title, "field 'tvPartnerTitle'", TextView.class);
    // findRequiredView followed by castView is used when one view serves both a field and a click
    // handler: the untyped view gets the listener and the cast view goes into the field.
    View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // Every bound view forwards to the same onViewClicked(View), passing the clicked view so the
    // activity can branch on its id; the debouncing listener collapses rapid repeated taps into
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_refresh, "field 'tvBaseRefresh' and method 'onViewClicked'");
    target.tvBaseRefresh = Utils.castView(view, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    viewTvBaseRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_title, "field 'llTitle' and method 'onViewClicked'");
    target.llTitle = Utils.castView(view, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    viewLlTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // From here on the views only get click handlers; the activity has no field for them, so this
    // object holds the only reference kept here.
    view = Utils.findRequiredView(source, R.id.tv_promotion_strategy, "method 'onViewClicked'");
    viewTvPromotionStrategy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_number, "method 'onViewClicked'");
    viewLlNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    viewLlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code_invitation, "method 'onViewClicked'");
    viewBtnCodeInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_link_invitation, "method 'onViewClicked'");
    viewBtnLinkInvitation = view;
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
    // Reads the target into a local before nulling the field, so the clears below still reach the
    // activity while any later unbind call throws.
    PartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree; code that reads
    // these fields after unbind gets null.
    target.tvTitle = null;
    target.tvPartnerTitle = null;
    target.tvEdit = null;
    target.ivAd = null;
    target.tvMyRank = null;
    target.listView = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.llRank = null;
    target.llTitle = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.viewFlipper = null;
    target.tvNumber = null;
    target.tvPrice = null;

    // Listeners are removed before each reference is dropped, because the anonymous listeners
    // capture the activity and would keep it reachable through the views.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvBaseRefresh.setOnClickListener(null);
    viewTvBaseRefresh = null;
    viewLlTitle.setOnClickListener(null);
    viewLlTitle = null;
    viewTvPromotionStrategy.setOnClickListener(null);
    viewTvPromotionStrategy = null;
    viewLlNumber.setOnClickListener(null);
    viewLlNumber = null;
    viewLlPrice.setOnClickListener(null);
    viewLlPrice = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewBtnCodeInvitation.setOnClickListener(null);
    viewBtnCodeInvitation = null;
    viewBtnLinkInvitation.setOnClickListener(null);
    viewBtnLinkInvitation = null;
  }
}
