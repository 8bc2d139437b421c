/*
 * Connects TtcMainActivity's annotated view and click handler to the inflated layout. The
 * constructor looks up iv_release_square and the rl_send view, routing clicks on rl_send to
 * onViewClicked. unbind clears both so they no longer point at the activity.
 */
package com.peltafen.kaoyan.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.kaoyan.R;

public class TtcMainActivity_ViewBinding implements Unbinder {
    private TtcMainActivity target;

    private View sendView;

    @UiThread
    public TtcMainActivity_ViewBinding(TtcMainActivity target) {
        // Looks views up under the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TtcMainActivity_ViewBinding(final TtcMainActivity target, View source) {
        this.target = target;

        View view;
        target.iv_release_square = Utils.findRequiredViewAsType(source, R.id.iv_release_square, "field 'iv_release_square'", ImageView.class);
        // findRequiredView fails with the given description if rl_send is missing from the layout.
        view = Utils.findRequiredView(source, R.id.rl_send, "method 'onViewClicked'");
        sendView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TtcMainActivity target = this.target;
        // Calling unbind a second time throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_release_square = null;

        sendView.setOnClickListener(null);
        sendView = null;
    }
}
