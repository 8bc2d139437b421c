/*
 * Single-button message dialog built on prompt_img_dialog, where the confirm control is a TextView
 * with id tv_sure rather than a Button. The constructor stores the texts and optional callback,
 * and onCreate applies them. A click on tv_sure dismisses the dialog and then calls onSure.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.mylibrary.R;

public class PromptImgDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv;
    private TextView contentTv;
    private TextView sureButton;

    private String titleString;
    private String contentStr;
    private String sureStr;
    private MyDialgCallBack onListener;

    /**
     * Without a callback the confirm text only closes the dialog.
     */
    public PromptImgDialog(Context context, String titleStr, String contentStr, String sureStr) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
    }

    public PromptImgDialog(Context context, String titleStr, String contentStr, String sureStr, MyDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
        this.sureStr = sureStr;
        this.onListener = onListener;
    }

    @Override
    public void onClick(View v) {
        // Only tv_sure is wired to this listener; dismiss is called before the callback, when one
        // is set.
        if (v.getId() == R.id.tv_sure) {
            dismiss();
            if (onListener != null) {
                onListener.onSure(v);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_img_dialog);

        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        sureButton = findViewById(R.id.tv_sure);

        sureButton.setOnClickListener(this);
        // A null title collapses the title view (GONE); otherwise it is shown with the given text.
        if (titleString == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(titleString);
        }
        contentTv.setText(contentStr);

        // A null label keeps the text from the layout.
        if (sureStr != null) {
            sureButton.setText(sureStr);
        }

    }

}
