/*
 * Binds the views of ShopNotifActivity's layout into its fields and clears them again on unbind.
 * Each lookup requires the view to exist with the expected type. Because unbind sets every field
 * to null, code that runs after it, such as the activity's banner handler, has to check for null.
 */
package com.peltafen.kaoyan.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.kaoyan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopNotifActivity_ViewBinding implements Unbinder {

    private ShopNotifActivity target;

    @UiThread
    public ShopNotifActivity_ViewBinding(ShopNotifActivity shopNotifActivity) {
        // Uses the window's decor view as the root in which the bound views are looked up.
        this(shopNotifActivity, shopNotifActivity.getWindow().getDecorView());
    }

    @UiThread
    public ShopNotifActivity_ViewBinding(ShopNotifActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_net, "field 'tvNet'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
        target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircleProgressView.class);
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopNotifActivity target = this.target;
        // A second unbind throws, because target is set to null below before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvNet = null;
        target.recyclerView = null;
        target.ivBase = null;
        target.tvBaseContent = null;
        target.tvBaseRefresh = null;
        target.progressView = null;
        target.rlBase = null;
        target.refreshLayout = null;
    }
}
