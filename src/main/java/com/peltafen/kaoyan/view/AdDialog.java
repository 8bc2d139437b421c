/*
 * Shows an image in a dialog styled with R.style.adDialog and reports taps to the optional
 * callback. The picture is loaded from imgUrl through GjhyUtils once the dialog is created.
 * Tapping the image calls onSure and tapping the close icon calls onCancel, and either tap then
 * dismisses the dialog.
 */
package com.peltafen.kaoyan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peltafen.dialog.lmp.MyDialgCallBack;
import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.GjhyUtils;

public class AdDialog extends Dialog implements View.OnClickListener {
    private MyDialgCallBack onListener;
    private String imgUrl;
    private Context context;
    ImageView adImage;
    ImageView closeImage;
    public AdDialog(Context context, String imgUrl, MyDialgCallBack onListener) {
        super(context, R.style.adDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.onListener = onListener;
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in onCreate send clicks here, and any other id returns
        // early without dismissing. The callback runs before dismiss(), so it still sees the
        // dialog showing.
        switch (view.getId()) {
            case R.id.iv_ad:
                if (onListener != null) {
                    onListener.onSure(view);
                }
                break;
            case R.id.iv_close:
                if (onListener != null) {
                    onListener.onCancel(view);
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_dialog);

        adImage = findViewById(R.id.iv_ad);
        closeImage = findViewById(R.id.iv_close);

        adImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // This has to run after setContentView and findViewById, because adImage is the target the
        // picture is loaded into.
        GjhyUtils.setAdPicture(context,imgUrl,adImage);
    }
}
