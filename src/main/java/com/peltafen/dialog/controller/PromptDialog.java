/*
 * Single-button message dialog. The constructor stores the title, content, button label and an
 * optional callback, and onCreate fills prompt_dialog with them. A press on the confirm button
 * closes the dialog and then notifies the callback.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.mylibrary.R;

public class PromptDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private Button sureButton;

    private String titleString;
    private String contentStr;
    private String sureStr;
    private MyDialgCallBack onListener;

    /**
     * Leaves the callback null, so confirming only dismisses.
     */
    public PromptDialog(Context context, String titleStr, String contentStr, String sureStr) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
    }

    public PromptDialog(Context context, String titleStr, String contentStr, String sureStr, MyDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
        this.onListener = onListener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs before onSure, so the dialog is already closing when the callback starts;
        // other ids are ignored.
        if (v.getId() == R.id.btn_sure) {
            dismiss();
            if (onListener != null) {
                onListener.onSure(v);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog);

        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        sureButton = findViewById(R.id.btn_sure);

        sureButton.setOnClickListener(this);
        // A null title hides the title view with GONE so it takes no space; a non-null title also
        // forces it visible again.
        if (titleString == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleString);
        }
        contentTv.setText(contentStr);

        // A null label keeps the layout's own button text.
        if (sureStr != null) {
            sureButton.setText(sureStr);
        }

    }

}
