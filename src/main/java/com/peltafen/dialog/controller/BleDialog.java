/*
 * Single-button dialog that shows a title and confirm label passed to the constructor. Clicking
 * the confirm button notifies the optional callback, then closes the dialog.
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

public class BleDialog extends Dialog implements View.OnClickListener{
    private TextView titleTv;
    private Button sureButton;
    private String titleString;
    private String sureStr;
    private MyDialgCallBack onListener;

    public BleDialog(Context context, String title,String sureStr,MyDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.titleString = title;
        this.sureStr=sureStr;
        this.onListener=onListener;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, and the dialog closes even when no listener was given.
        if (v.getId() == R.id.btn_sure) {
            if(onListener!=null){
                onListener.onSure(v);
            }
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ble_dialog);
        titleTv=findViewById(R.id.tv_title);
        sureButton=findViewById(R.id.btn_sure);

        // The views exist only after setContentView, so the texts from the constructor are applied
        // here rather than in the constructor.
        sureButton.setOnClickListener(this);
        titleTv.setText(titleString);
        sureButton.setText(sureStr);

    }
}
