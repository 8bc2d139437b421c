/*
 * Two-button dialog with a title and a content line, laid out by second_dialog. Texts and the
 * optional callback come only from the constructor and are applied in onCreate. onClick maps
 * cancel to onCancel and confirm to onSure, then dismisses.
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

public class SecondDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private Button sureButton;
    private Button cancelButton;

    private String titleString;
    private String contentStr;
    private String sureStr, cancelStr;
    private MyDialgCallBack onListener;

    public SecondDialog(Context context, String titleStr, String contentStr, String cancelStr, String sureStr, MyDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        this.cancelStr = cancelStr;
        this.sureStr = sureStr;
        this.onListener = onListener;
    }

    @Override
    public void onClick(View v) {
        //参数主要来自于唯一的构造方法
        int id = v.getId();
        // The callback runs before dismiss; with a null listener both buttons still close the
        // dialog, and any other id returns without closing.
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
        setContentView(R.layout.second_dialog);

        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        sureButton = findViewById(R.id.btn_sure);
        cancelButton = findViewById(R.id.btn_cancel);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Title and content are set unconditionally, so null values clear the layout's text
        // instead of hiding the views.
        titleTv.setText(titleString);
        contentTv.setText(contentStr);

        // Button labels fall back to the layout text when null; for example, cancelStr null with
        // sureStr "OK" changes only the confirm button.
        if (sureStr != null) {
            sureButton.setText(sureStr);
        }
        if (cancelStr != null) {
            cancelButton.setText(cancelStr);
        }

    }

}
