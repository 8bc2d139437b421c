/*
 * Binds SearchActivity's views by resource id and sends clicks on the clear icon, the cancel label
 * and the history-delete icon to its onViewClicked, under ButterKnife's Unbinder contract. When
 * only the activity is passed, views are looked up under the window's decor view. A missing or
 * wrongly typed view throws during binding. unbind nulls the bound fields, removes the three click
 * listeners, and may run only once.
 */
package com.peltafen.kaoyan.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.kaoyan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewIvDelete;

  private View viewTvCancel;

  /**
   * The history-delete icon has no field in the activity, so this reference is the only handle
   * unbind has for removing its listener.
   */
  private View viewIvHistoryDel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvHistory = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'gvHistory'", MyGridView.class);
    target.gvHot = Utils.findRequiredViewAsType(source, R.id.gv_hot, "field 'gvHot'", MyGridView.class);
    // This view is bound for its click only; the description names just the method because no
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_history_del, "method 'onViewClicked'");
    viewIvHistoryDel = view;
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
    SearchActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDelete = null;
    target.rlHistory = null;
    target.tvCancel = null;
    target.gvHistory = null;
    target.gvHot = null;

    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvHistoryDel.setOnClickListener(null);
    viewIvHistoryDel = null;
  }
}
