/*
 * Wires seven views of ChampionsActivity into its fields by id and attaches no listeners. unbind
 * clears those fields and throws if the binding was already cleared.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.peltafen.xrecyclerview.XRecyclerView;

public class ChampionsActivity_ViewBinding implements Unbinder {
  private ChampionsActivity target;

  @UiThread
  public ChampionsActivity_ViewBinding(ChampionsActivity target) {
    // The search root is the window's decor view, so this form is valid only after the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChampionsActivity_ViewBinding(ChampionsActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view at this id must be an XRecyclerView; the typed lookup fails when it is missing or
    // of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvNotif = Utils.findRequiredViewAsType(source, R.id.tv_notif, "field 'tvNotif'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChampionsActivity target = this.target;
    // Unbinding twice throws; target is nulled first so any later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.ivBase = null;
    target.tvNotif = null;
  }
}
