/*
 * Progress dialog whose content is built in the constructor from dev_update_dialog, so the
 * progress bar and message view exist as soon as the object is created. Callers then drive it
 * through the setters, which forward to MyProgress or to the message TextView.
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
 * 加载框，需搭配 MyProgress.class
 *
 */
public class UpdateDialog extends Dialog {
    private MyProgress progressBar;
    private TextView titleTv;
    private TextView contentTv;
    private TextView msgTv;
    private String titleString;
    private String contentStr;

    /**
     * Title and content are stored before createLoadingDialog runs, since that method reads them
     * to fill the text views.
     */
    public UpdateDialog(Context context, String titleStr, String contentStr) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        createLoadingDialog(context);
    }

    /**
     * 加载框
     *
     * @param context
     */
    public void createLoadingDialog(Context context) {
        // Inflated with no parent; only the dialog_view layout is passed to setContentView, at
        // wrap-content size.
        View view = LayoutInflater.from(context).inflate(R.layout.dev_update_dialog, null);
        RelativeLayout layout = view.findViewById(R.id.dialog_view);
        progressBar = view.findViewById(R.id.progressbar);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        msgTv = view.findViewById(R.id.tv_msg);

        titleTv.setText(titleString);
        contentTv.setText(contentStr);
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

    public void setMyProgress(double progress) {
        progressBar.setProgress(progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Replaces only the field, so later setMaxProgress and progress calls go to the given object,
     * not to the view inflated in createLoadingDialog.
     */
    public void setProgressBar(MyProgress progressBar) {
        this.progressBar = progressBar;
    }
}
