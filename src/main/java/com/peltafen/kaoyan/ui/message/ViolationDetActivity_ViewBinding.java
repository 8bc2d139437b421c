/*
 * Connects each of the 13 annotated view fields of ViolationDetActivity to its view in the layout
 * by resource id, and clears them again on unbind. ButterKnife's findRequiredViewAsType throws if
 * a view is missing or has the wrong type, so the layout must contain every id listed here. Each
 * bind is undone exactly once by unbind.
 */
package com.peltafen.kaoyan.ui.message;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltafen.dialog.widget.gridView.MyGridView;
import com.peltafen.dialog.widget.imageView.CircleImageView;
import com.peltafen.kaoyan.R;
import com.wzn.textlib.RichTextView;

public class ViolationDetActivity_ViewBinding implements Unbinder {
    private ViolationDetActivity target;

    @UiThread
    public ViolationDetActivity_ViewBinding(ViolationDetActivity target) {
        // Binding an activity directly looks up views under its window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViolationDetActivity_ViewBinding(ViolationDetActivity target, View source) {
        // The target is kept so that unbind can later clear the same fields.
        this.target = target;

        // The description strings name the field in the error message that is raised when a lookup
        // fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSquareContent = Utils.findRequiredViewAsType(source, R.id.tv_square_content, "field 'tvSquareContent'", RichTextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
        target.gvLabel = Utils.findRequiredViewAsType(source, R.id.gv_label, "field 'gvLabel'", MyGridView.class);
        target.tvReportDet = Utils.findRequiredViewAsType(source, R.id.tv_report_det, "field 'tvReportDet'", TextView.class);
        target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.tvPictureNum = Utils.findRequiredViewAsType(source, R.id.tv_picture_num, "field 'tvPictureNum'", TextView.class);
        target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViolationDetActivity target = this.target;
        // A second unbind throws, because the target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so later calls see the bindings
        // as already gone.
        this.target = null;

        // Nulls every bound field so that the activity no longer holds references to its views.
        target.tvTitle = null;
        target.tvSquareContent = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvSign = null;
        target.rlAccount = null;
        target.gvLabel = null;
        target.tvReportDet = null;
        target.tvReportContent = null;
        target.gridView = null;
        target.tvPictureNum = null;
        target.rlPicture = null;
        target.tvTime = null;
    }
}
