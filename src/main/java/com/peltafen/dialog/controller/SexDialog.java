/*
 * Three-button chooser on sex_dialog that reports the first choice as onMan and the second as
 * onWoman through SexCallBack, while the cancel button only closes the dialog. Button texts come
 * from the layout.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.peltafen.dialog.lmp.SexCallBack;
import com.peltafen.mylibrary.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private SexCallBack onListener;
    private Button manBtn;
    private Button womanBtn;
    private Button cancelBtn;
    // 上下文
    private Context mContext;

    public SexDialog(Context context, SexCallBack onListener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.onListener = onListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each choice calls the callback and then falls through to dismiss; ids other than the
        // three buttons return early.
        if (id == R.id.btn_man) {
            onListener.onMan();
        } else if (id == R.id.btn_woman) {
            onListener.onWoman();
        } else if (id != R.id.btn_cancel) {
            return;
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sex_dialog);

        manBtn = findViewById(R.id.btn_man);
        womanBtn = findViewById(R.id.btn_woman);
        cancelBtn = findViewById(R.id.btn_cancel);

        // Listeners are attached in onCreate, after setContentView, since the buttons can only be
        // found then.
        manBtn.setOnClickListener(this);
        womanBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

    }

}
