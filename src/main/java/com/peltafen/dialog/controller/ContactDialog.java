/*
 * Contact dialog with a copy button and a phone row. Each tap reads a string resource, keeps the
 * part after the first colon and passes it to the matching callback method, then closes the
 * dialog; taps on any other view leave it open.
 */
package com.peltafen.dialog.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peltafen.dialog.lmp.ContactDialgCallBack;
import com.peltafen.mylibrary.R;

public class ContactDialog extends Dialog implements View.OnClickListener {
    private Button copyBtn;
    private RelativeLayout rlPhone;
    private ContactDialgCallBack onListener;
    private Context context;

    public ContactDialog(Context context, ContactDialgCallBack onListener) {
        super(context, R.style.Dialog);
        this.onListener = onListener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_copy) {
            if (onListener != null) {
                String content = context.getString(R.string.official_wx);
                // Everything after the first colon is kept, so "label:value" gives "value"; with
                // no colon indexOf returns -1 and the whole string is passed.
                int index = content.indexOf(":");
                onListener.onCopy(content.substring(index + 1, content.length()));
            }
        } else if (id == R.id.rl_phone) {
            if (onListener != null) {
                String content = context.getString(R.string.service_tel);
                int index = content.indexOf(":");
                onListener.onPhone(content.substring(index + 1, content.length()));
            }
        } else {
            // Returning here skips the dismiss below, so only the two known views close the
            // dialog.
            return;
        }
        // Reached after either handled click, even when no listener was set.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_dialog);
        copyBtn = findViewById(R.id.btn_copy);
        rlPhone = findViewById(R.id.rl_phone);
        copyBtn.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
    }
}
