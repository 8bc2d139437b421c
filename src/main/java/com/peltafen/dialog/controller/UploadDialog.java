/*
 * Upload progress dialog that inflates upload_dialog in its constructor and exposes setters for
 * the maximum, the current progress and a message line. It has no title or content text; otherwise
 * it matches UpdateDialog.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltafen.dialog.view.MyProgress;
import com.peltafen.mylibrary.R;

/**
 * 上传框，需搭配 MyProgress.class
 */
public class UploadDialog extends Dialog {
    private MyProgress progressBar;
    private TextView msgTv;

    public UploadDialog(Context context) {
        super(context, R.style.Dialog);
        createLoadingDialog(context);
    }

    /**
     * 加载框
     *
     * @param context
     */
    public void createLoadingDialog(Context context) {
        // Views are looked up on the inflated tree before it is attached, so the fields are usable
        // right after construction, before show().
        View view = LayoutInflater.from(context).inflate(R.layout.upload_dialog, null);
        RelativeLayout layout = view.findViewById(R.id.dialog_view);
        progressBar = view.findViewById(R.id.progressbar);
        msgTv = view.findViewById(R.id.tv_msg);

        // 设置Dialog是否可以取消
        this.setCanceledOnTouchOutside(false);
        //设置content
        setContentView(layout, new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public MyProgress getProgressBar() {
        return progressBar;
    }

    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setMessage(String str) {
        msgTv.setText(str);
    }

    /**
     * Both progress setters forward to MyProgress.setProgress, this one with a double and the next
     * with an int, so fractional values must use this one.
     */
    public void setMyProgress(double progress) {
        progressBar.setProgress(progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Swaps only the reference the setters use; the bar shown in the dialog stays the inflated
     * one.
     */
    public void setProgressBar(MyProgress progressBar) {
        this.progressBar = progressBar;
    }
}
