/*
 * Connects the detail screen's views to SquareDetActivity by looking up 34 views by id into the
 * activity's fields and attaching a debounced click listener to ten of them. Every one of those
 * listeners calls the same onViewClicked(View), so the activity can tell taps apart only by the
 * view it receives. Each clickable view is also kept in a private field here, which lets unbind
 * detach its listener after the activity's own field is nulled. Binding must run on the UI thread
 * after the layout is inflated, and unbind may run only once.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.view.VideoJzvdStd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sum.slike.SuperLikeLayout;
import com.wzn.textlib.RichTextView;

public class SquareDetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the bindings as already released.
   */
  private SquareDetActivity target;

  /**
   * This field and the nine below hold the clickable views themselves, independent of the
   * activity's fields, so their listeners can still be removed in unbind.
   */
  private View ivAvatarClickView;

  private View tvNameClickView;

  private View btnAttentionClickView;

  private View tvKbClickView;

  private View tvSendClickView;

  private View tvLikeClickView;

  private View tvCollectClickView;

  private View tvShareClickView;

  private View tvSortClickView;

  private View ivReportClickView;

  @UiThread
  public SquareDetActivity_ViewBinding(SquareDetActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // any id missing from it throws an IllegalStateException whose message names the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SquareDetActivity_ViewBinding(final SquareDetActivity target, View source) {
    // Stored first so unbind can find the activity; the lookups that follow assign straight into
    // its fields.
    this.target = target;

    // Reused for each clickable view: the view is first found untyped, then cast for the field,
    // then kept and given a listener.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'recyclerViewHot'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // CircleImageView; either way binding stops part way, with earlier fields already set.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarClickView = view;
    // After a click, further clicks on any debounced view are ignored until a re-enable posted to
    // the main thread runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onViewClicked'");
    target.btnAttention = Utils.castView(view, R.id.btn_attention, "field 'btnAttention'", Button.class);
    btnAttentionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content, picture grid and picture count get plain bindings with no listener, so this
    // class routes no taps on them to onViewClicked.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", RichTextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tvPictureNum = Utils.findRequiredViewAsType(source, R.id.tv_picture_num, "field 'tvPictureNum'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoJzvdStd.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_kb, "field 'tvKb' and method 'onViewClicked'");
    target.tvKb = Utils.castView(view, R.id.tv_kb, "field 'tvKb'", TextView.class);
    tvKbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    // Toolbar, collapsing layout and app bar are bound only as references, and this class attaches
    // nothing to them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivAvatarS = Utils.findRequiredViewAsType(source, R.id.iv_avatar_s, "field 'ivAvatarS'", CircleImageView.class);
    target.ivTitleAvatar = Utils.findRequiredViewAsType(source, R.id.iv_title_avatar, "field 'ivTitleAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
    target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
    tvLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlHot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rlHot'", RelativeLayout.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
    // etContent is typed as a plain EditText here, so the view with this id must be an EditText or
    // a subclass of it, or castView throws.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
    tvSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_all_comment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'tv_all_comment'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
    ivReportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The like animation layout and the two linear containers are the last lookups, so a failure
    // on any earlier id leaves them unset.
    target.superLikeLayout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'superLikeLayout'", SuperLikeLayout.class);
    target.ll_send_comment = Utils.findRequiredViewAsType(source, R.id.ll_send_comment, "field 'll_send_comment'", LinearLayout.class);
    target.ll_like = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'll_like'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local before nulling the field lets the rest of the method clear the activity
    // while this binding no longer refers to it.
    SquareDetActivity target = this.target;
    // A second call throws here because the first one already set target to null, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, and any later use of
    // a field fails at once with a NullPointerException.
    target.recyclerView = null;
    target.recyclerViewHot = null;
    target.refreshLayout = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.btnAttention = null;
    target.tvContent = null;
    target.gridView = null;
    target.tvPictureNum = null;
    target.videoPlayer = null;
    target.tvLocation = null;
    target.tvKb = null;
    target.tvReadNum = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.ivAvatarS = null;
    target.ivTitleAvatar = null;
    target.tvSend = null;
    target.tvLike = null;
    target.tvCollect = null;
    target.tvShare = null;
    target.rlHot = null;
    target.rlVideo = null;
    target.rlPicture = null;
    target.etContent = null;
    target.tvSort = null;
    target.tv_all_comment = null;
    target.toolbarTitle = null;
    target.ivReport = null;
    target.superLikeLayout = null;
    target.ll_send_comment = null;
    target.ll_like = null;

    // Listeners are removed through the stored click views because the matching activity fields
    // were just nulled above; each anonymous listener holds the activity, so one left attached
    // would keep it reachable from its view.
    ivAvatarClickView.setOnClickListener(null);
    ivAvatarClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    btnAttentionClickView.setOnClickListener(null);
    btnAttentionClickView = null;
    tvKbClickView.setOnClickListener(null);
    tvKbClickView = null;
    tvSendClickView.setOnClickListener(null);
    tvSendClickView = null;
    tvLikeClickView.setOnClickListener(null);
    tvLikeClickView = null;
    tvCollectClickView.setOnClickListener(null);
    tvCollectClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    tvSortClickView.setOnClickListener(null);
    tvSortClickView = null;
    ivReportClickView.setOnClickListener(null);
    ivReportClickView = null;
  }
}
