/*
 * Connects TtcDevListActivity's fields and click handler to its layout. The constructor resolves
 * twelve required views into the activity. For four of them (tv_edit, iv_check, btn_unbind and
 * tv_bind) it also attaches a debouncing listener that forwards to onViewClicked and keeps the
 * view for cleanup. unbind reverses both steps and may be called only once.
 */
package com.peltafen.kaoyan.ui.personal;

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

import com.peltafen.kaoyan.R;
import com.peltafen.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TtcDevListActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind, which serves as the check against unbinding twice.
   */
  private TtcDevListActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View viewTvEdit;

  private View viewIvCheck;

  private View viewBtnUnbind;

  private View viewTvBind;

  @UiThread
  public TtcDevListActivity_ViewBinding(TtcDevListActivity target) {
    // Looks views up from the window decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TtcDevListActivity_ViewBinding(final TtcDevListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views that are both fields and click targets are found once, cast for the field and then
    // given a listener that forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Type-checked lookup; a missing id or a wrong class throws, with the field name in the
    // message.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onViewClicked'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    viewBtnUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rl_bottom id is stored in the field named relativeLayout; renaming either side must keep
    // this pairing.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'relativeLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ivBase, tvBaseContent, tvBaseRefresh and rlBase are plain fields with no click wiring in
    // this class.
    target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
    target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
    target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
    target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClicked'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the target before anything else so a second call throws, then clears all twelve fields
   * and detaches the four listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    TtcDevListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.xRecyclerView = null;
    target.ivCheck = null;
    target.btnUnbind = null;
    target.relativeLayout = null;
    target.refreshLayout = null;
    target.ivBase = null;
    target.tvBaseContent = null;
    target.tvBaseRefresh = null;
    target.rlBase = null;
    target.tvBind = null;

    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewBtnUnbind.setOnClickListener(null);
    viewBtnUnbind = null;
    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
  }
}
