/*
 * Binds PartnerRankActivity's title, rank text, list and status overlay views from a root view. It
 * wires the overlay's refresh button to the activity's no-argument onViewClicked through a
 * debounced listener. unbind clears those fields, detaches the listener and throws on a second
 * call.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.peltafen.xrecyclerview.XRecyclerView;

public class PartnerRankActivity_ViewBinding implements Unbinder {
  private PartnerRankActivity target;

  /**
   * Kept so unbind can remove the refresh listener after the activity's field has been cleared.
   */
  private View viewTvBaseRefresh;

  @UiThread
  public PartnerRankActivity_ViewBinding(PartnerRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerRankActivity_ViewBinding(final PartnerRankActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tvMyRank'", TextView.class);
    // Throws if the layout lacks xrecyclerView or the view there is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_base_refresh, "field 'tvBaseRefresh' and method 'onViewClicked'");
    target.tvBaseRefresh = Utils.castView(view, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    viewTvBaseRefresh = view;
    // The click is forwarded without the view, because the activity's handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerRankActivity target = this.target;
    // this.target becomes null after the first unbind, so a repeated call fails here before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMyRank = null;
    target.mRecyclerView = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;

    viewTvBaseRefresh.setOnClickListener(null);
    viewTvBaseRefresh = null;
  }
}
