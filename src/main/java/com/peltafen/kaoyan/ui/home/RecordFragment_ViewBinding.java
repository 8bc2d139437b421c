/*
 * Connects a RecordFragment's view fields to views in an inflated layout and later releases them.
 * The constructor finds each view by id under the source root and casts it to its field's type.
 * unbind then nulls those same fields so the fragment stops holding views, and it works once per
 * binding.
 */
package com.peltafen.kaoyan.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.listView.MyListView;
import com.peltafen.kaoyan.R;

public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * This is kept so unbind can reach the fragment; null means the bindings are already cleared.
     */
    private RecordFragment target;

    @UiThread
    public RecordFragment_ViewBinding(RecordFragment target, View source) {
        this.target = target;

        // A missing id or mismatched view type throws, and the quoted field name appears in the
        // error.
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
        target.ivBase = Utils.findRequiredViewAsType(source, R.id.iv_base, "field 'ivBase'", ImageView.class);
        target.tvBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_base_content, "field 'tvBaseContent'", TextView.class);
        target.tvBaseRefresh = Utils.findRequiredViewAsType(source, R.id.tv_base_refresh, "field 'tvBaseRefresh'", TextView.class);
        // The view under rl_base must be a LinearLayout, whatever its name suggests.
        target.rlBase = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rlBase'", LinearLayout.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call throw rather than repeat.
        this.target = null;

        target.tvMore = null;
        target.tvNumber = null;
        target.listView = null;
        target.ivBase = null;
        target.tvBaseContent = null;
        target.tvBaseRefresh = null;
        target.rlBase = null;
        target.rl_head = null;
    }
}
