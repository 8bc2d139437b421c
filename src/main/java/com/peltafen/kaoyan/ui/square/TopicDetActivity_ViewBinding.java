/*
 * Binds the views of a topic detail screen into fields of TopicDetActivity and sends clicks on the
 * join and share views to its onViewClicked, using Butter Knife helpers. The constructor fills
 * each field from a root view and keeps the two clicked views, so that unbind can detach their
 * listeners and then null the same fields. The layout must already be set before binding, because
 * each lookup is required.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peltafen.dialog.widget.tabLayout.IndicatorTabLayoutH;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here means the bindings were already cleared.
   */
  private TopicDetActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewJoinTopic;

  private View viewShare;

  @UiThread
  public TopicDetActivity_ViewBinding(TopicDetActivity target) {
    // Uses the window's decor view as the root, so the content view must already be inflated into
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetActivity_ViewBinding(final TopicDetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is not found or the view
    // cannot be cast to the given class. The description string names the field in that message.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvJoiners = Utils.findRequiredViewAsType(source, R.id.tv_joiners, "field 'tvJoiners'", TextView.class);
    target.tvDyams = Utils.findRequiredViewAsType(source, R.id.tv_dyams, "field 'tvDyams'", TextView.class);
    target.tvReads = Utils.findRequiredViewAsType(source, R.id.tv_reads, "field 'tvReads'", TextView.class);
    target.tvDescrip = Utils.findRequiredViewAsType(source, R.id.tv_descrip, "field 'tvDescrip'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", IndicatorTabLayoutH.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTopicBg = Utils.findRequiredViewAsType(source, R.id.iv_topic_bg, "field 'ivTopicBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_topic, "method 'onViewClicked'");
    viewJoinTopic = view;
    // The debouncing listener drops rapid repeat clicks. Join and share both call the same
    // onViewClicked and pass the clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetActivity target = this.target;
    // A second unbind throws here instead of clearing again. The target reference is cleared
    // before the fields, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopic = null;
    target.tvJoiners = null;
    target.tvDyams = null;
    target.tvReads = null;
    target.tvDescrip = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.viewpage = null;
    target.linearlayout = null;
    target.refreshLayout = null;
    target.ivTopicBg = null;

    // Removing the listeners drops the anonymous classes that reference the activity. After this,
    // the views no longer point back to it.
    viewJoinTopic.setOnClickListener(null);
    viewJoinTopic = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
