/*
 * Binds the report screen's views from an inflated hierarchy into ReportActivity's fields and
 * routes taps on the edit text view to its onViewClicked method. The constructor looks up each
 * view by id and casts it to its declared type. It also keeps the one clickable view, so unbind
 * can later detach that view's listener and null every field it set. Binding must come after the
 * layout is in place, and unbind may run only once.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;
import com.wzn.textlib.RichTextView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Held apart from target.tvEdit so unbind can still remove the listener after the activity's
   * field has been nulled.
   */
  private View tvEditClickView;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches the window's decor view, so the content view must already be set; a missing id
    // makes the lookup throw an IllegalStateException naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditClickView = view;
    // After a click, further clicks on any debounced view are ignored until a re-enable posted to
    // the main thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSquareContent = Utils.findRequiredViewAsType(source, R.id.tv_square_content, "field 'tvSquareContent'", RichTextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    target.gvLabel = Utils.findRequiredViewAsType(source, R.id.gv_label, "field 'gvLabel'", MyGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiEditText.class);
    target.tvReportUserTips = Utils.findRequiredViewAsType(source, R.id.tv_report_user_tips, "field 'tvReportUserTips'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.tvSquareContent = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvSign = null;
    target.rlAccount = null;
    target.gvLabel = null;
    target.etContent = null;
    target.tvReportUserTips = null;
    target.recyclerView = null;

    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;
  }
}
