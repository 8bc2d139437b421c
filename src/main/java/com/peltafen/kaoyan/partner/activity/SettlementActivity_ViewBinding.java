/*
 * Connects SettlementActivity's @BindView fields to views in its layout. It routes five clickable
 * views (tv_edit, tv_bind, tv_price, iv_mz and tv_record) to the single onViewClicked(View), which
 * switches on the view id. The one-argument constructor searches from the window's decor view, so
 * the content view must already be set, and each lookup fails with the quoted field description if
 * its id is missing or has the wrong type. unbind reverses all of this and may run only once.
 */
package com.peltafen.kaoyan.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * One field per clickable view, so unbind can detach each listener after the activity's own
   * references are nulled.
   */
  private View viewTvEdit;

  private View viewTvBind;

  private View viewTvPrice;

  private View viewIvMz;

  private View viewTvRecord;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    // Shared temporary for each clickable view: it is looked up once, cast into the activity
    // field, stored for unbind and given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // Every listener passes the tapped view itself so onViewClicked can tell the views apart by
    // id. Taps in quick succession are collapsed by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llUnderline = Utils.findRequiredViewAsType(source, R.id.ll_underline, "field 'llUnderline'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mz, "field 'ivMz' and method 'onViewClicked'");
    target.ivMz = Utils.castView(view, R.id.iv_mz, "field 'ivMz'", ImageView.class);
    viewIvMz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    viewTvRecord = view;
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
    SettlementActivity target = this.target;
    // target doubles as the bound flag: it is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.tvBind = null;
    target.tvPrice = null;
    target.viewPager = null;
    target.llUnderline = null;
    target.ivMz = null;
    target.tvRecord = null;

    // Listeners are removed so the views no longer call back into the unbound activity.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewIvMz.setOnClickListener(null);
    viewIvMz = null;
    viewTvRecord.setOnClickListener(null);
    viewTvRecord = null;
  }
}
