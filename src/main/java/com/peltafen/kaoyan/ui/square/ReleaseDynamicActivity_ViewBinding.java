/*
 * Binds ReleaseDynamicActivity's view fields and click handlers to the views in its layout, and
 * undoes that binding on unbind. The constructor looks up each required view under the given root,
 * casts it where a field needs it, stores it on the target, and sends clicks on three views to the
 * target's onViewClicked. unbind may run only once; it clears the target's view fields and
 * detaches those three listeners.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;
import com.wzn.textlib.RichEditText;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ReleaseDynamicActivity target;

  /**
   * Views that got a click listener are kept so that unbind can detach it; tvEdit is both a field
   * and a click source.
   */
  private View tvEditClickView;

  private View rlTopicClickView;

  private View rlLocationClickView;

  @UiThread
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseDynamicActivity_ViewBinding(final ReleaseDynamicActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched untyped first so the same view can be cast into the tvEdit field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", RichEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rl_topic only has a click binding and no field on the target, so no cast is done.
    view = Utils.findRequiredView(source, R.id.rl_topic, "method 'onViewClicked'");
    rlTopicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onViewClicked'");
    rlLocationClickView = view;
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
    ReleaseDynamicActivity target = this.target;
    // A second unbind throws here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvEdit = null;
    target.editText = null;
    target.tvNum = null;
    target.tvTopic = null;
    target.tvLocation = null;
    target.recyclerView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    tvEditClickView.setOnClickListener(null);
    tvEditClickView = null;
    rlTopicClickView.setOnClickListener(null);
    rlTopicClickView = null;
    rlLocationClickView.setOnClickListener(null);
    rlLocationClickView = null;
  }
}
