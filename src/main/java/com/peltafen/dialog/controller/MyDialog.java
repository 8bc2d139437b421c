/*
 * Two-button confirmation dialog. The constructor stores the title, the button labels and the
 * callback; onCreate inflates my_dialog and applies them; onClick sends each button to the
 * matching callback method and then dismisses. The text fields are read only in onCreate, so they
 * must be set before the dialog is first shown.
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

public class MyDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private Button sureButton;
    private Button cancelButton;
    private String titleString;
    private String sureStr, cancelStr;
    /**
     * May be null; both callback calls are guarded, so the buttons then only close the dialog.
     */
    private MyDialgCallBack onListener;
    private View view;

    public MyDialog(Context context, String titleStr, String cancelStr, String sureStr, MyDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.cancelStr = cancelStr;
        this.sureStr = sureStr;
        this.onListener = onListener;
    }

    /**
     * Cancel calls onCancel and confirm calls onSure, and the dialog is dismissed after the
     * callback; any other view id returns early and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (onListener != null) {
                onListener.onCancel(v);
            }
        } else if (id == R.id.btn_sure) {
            if (onListener != null) {
                onListener.onSure(v);
            }
        } else {
            return;
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_dialog);

        titleTv = findViewById(R.id.tv_title);
        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancel);
        view = findViewById(R.id.view);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleTv.setText(titleString);

        // A null label keeps the text defined in the layout, while the title is set even when
        // null.
        if (sureStr != null) {
            sureButton.setText(sureStr);
        }
        if (cancelStr != null) {
            cancelButton.setText(cancelStr);
        }

    }

}
