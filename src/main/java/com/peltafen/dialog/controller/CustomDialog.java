/*
 * Static factories that build ready-to-show dialogs with the Dialog style: two loading dialogs
 * from loading_dialog and one failure dialog from result_dialog. Each inflates the layout without
 * a parent, sets the message text, makes the dialog cancelable and installs the dialog_view layout
 * as content filling the window. The returned dialog is not shown; the caller must call show() and
 * later dismiss it. The constructor only forwards the context and is not used by the factories.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltafen.dialog.view.CircleProgressView;
import com.peltafen.mylibrary.R;

public class CustomDialog extends Dialog {
    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // 页面中的LoadingView
        CircleProgressView progressBar = (CircleProgressView) view.findViewById(R.id.progressbar);
        // 提示文字
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        // The message is written into the inflated view before it becomes the dialog's content.
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        // Cancelable, so the back key or the platform's cancel handling can close a loading dialog
        // before the work finishes.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }

    /**
     * Same layout as createLoadingDialog, but the outer layout's background is replaced with the
     * transparent color resource.
     */
    public static Dialog createSquareLoadingDialog(Context context,String msg){
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 提示文字
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return  loadingDialog;

    }
    /**
     * 得到失败提示的Dialog
     */
    public static Dialog createFailDialog(Context context, String msg) {
        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(R.layout.result_dialog, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);
        // 失败图标
        ImageView progressBar = (ImageView) view.findViewById(R.id.img);
        // 提示文字
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setCancelable(true);
        // result_dialog's image view is given the failure icon here; the layout's own image is
        // overwritten.
        progressBar.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_con_fail));
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return loadingDialog;
    }
}
