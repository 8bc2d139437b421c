/*
 * Wires a ReplyCommentListActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. Five views also get a debouncing click listener that
 * sends every click to the one onViewClicked handler, which must tell them apart by view id. Those
 * five views are also kept here so unbind can detach their listeners. unbind clears the activity
 * fields and the listeners, and it may run only once per binding; a second call throws.
 */
package com.peltafen.kaoyan.ui.square;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;
import com.peltafen.xrecyclerview.XRecyclerView;

public class ReplyCommentListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks this binding as already cleared.
     */
    private ReplyCommentListActivity target;

    /**
     * These five references exist only so unbind can remove the click listeners. tv_reply has no
     * field on the activity, so viewTvReply is its only reference.
     */
    private View viewTvSend;
    private View viewIvAvatar;
    private View viewTvName;
    private View viewTvLike;
    private View viewTvReply;

    @UiThread
    public ReplyCommentListActivity_ViewBinding(ReplyCommentListActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole window. The content view must already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyCommentListActivity_ViewBinding(final ReplyCommentListActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view while its field, saved reference and
        // listener are set.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAllReply = Utils.findRequiredViewAsType(source, R.id.tv_all_reply, "field 'tvAllReply'", TextView.class);
        target.xrecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerView, "field 'xrecyclerView'", XRecyclerView.class);
        target.ivAvatarS = Utils.findRequiredViewAsType(source, R.id.iv_avatar_s, "field 'ivAvatarS'", CircleImageView.class);
        // findRequiredView throws instead of returning null when the id is absent. The description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        viewTvName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'tvLike' and method 'onViewClicked'");
        target.tvLike = Utils.castView(view, R.id.tv_like, "field 'tvLike'", TextView.class);
        viewTvLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        // tv_reply gets only a click listener and no activity field.
        view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onViewClicked'");
        viewTvReply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyCommentListActivity target = this.target;
        // After the first call target is null, so a second call throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvAllReply = null;
        target.xrecyclerView = null;
        target.ivAvatarS = null;
        target.tvSend = null;
        target.etContent = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvLike = null;
        target.tvComment = null;
        target.tvDate = null;
        target.view = null;
        target.view1 = null;

        // Removing the listeners makes the views drop the anonymous listeners, which hold a
        // reference to the activity.
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvName.setOnClickListener(null);
        viewTvName = null;
        viewTvLike.setOnClickListener(null);
        viewTvLike = null;
        viewTvReply.setOnClickListener(null);
        viewTvReply = null;
    }
}
