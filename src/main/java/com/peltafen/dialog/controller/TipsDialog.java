/*
 * Plain message dialog with a title and a content line from tips_dialog; it registers no click
 * handlers and has no callback.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.peltafen.mylibrary.R;

/**
 * 提示框，无需回调
 */
public class TipsDialog extends Dialog {
    private TextView titleTv;
    private TextView contentTv;

    private String titleString;
    private String contentStr;

    public TipsDialog(Context context, String titleStr, String contentStr) {
        super(context, R.style.Dialog);
        this.titleString = titleStr;
        this.contentStr = contentStr;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog);

        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);

        // Both texts are applied as given; unlike PromptDialog, a null title does not hide the
        // title view.
        titleTv.setText(titleString);
        contentTv.setText(contentStr);

    }

}
