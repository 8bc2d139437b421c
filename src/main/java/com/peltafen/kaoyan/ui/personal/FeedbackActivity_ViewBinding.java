/*
 * Connects FeedbackActivity's annotated fields to views found by id under a root view, and routes
 * clicks on tv_edit to onViewClicked. The one-argument constructor uses the window's decor view as
 * the root. unbind reverses the wiring and can run only once.
 */
package com.peltafen.kaoyan.ui.personal;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.editText.EmojiEditText;
import com.peltafen.kaoyan.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept so unbind can remove the click listener after target.tvEdit has been nulled.
     */
    private View tvEditView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, ButterKnife throws with this field
        // description in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        tvEditView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // which limits repeated submit taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EmojiEditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EmojiEditText.class);
        target.rbPm = Utils.findRequiredViewAsType(source, R.id.rb_pm, "field 'rbPm'", RadioButton.class);
        target.rbError = Utils.findRequiredViewAsType(source, R.id.rb_error, "field 'rbError'", RadioButton.class);
        target.rbContent = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rbContent'", RadioButton.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // target is nulled first, so a second call to unbind reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvEdit = null;
        target.radioGroup = null;
        target.etContent = null;
        target.tvNum = null;
        target.etPhone = null;
        target.rbPm = null;
        target.rbError = null;
        target.rbContent = null;
        target.gridView = null;

        // Detaching the listener drops its reference to the activity held by the view.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
    }
}
