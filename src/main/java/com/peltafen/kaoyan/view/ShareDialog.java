/*
 * Full-width share menu that sends the content given at construction to one of five targets:
 * WeChat chat, WeChat Moments, Weibo, QQ friends or QQ Zone. Sharing goes through
 * TencentShareUtils and WeiBoShareUtils. onCreate binds six text views to this listener and
 * creates the WeChat and Tencent clients, so both clients and the tappable views exist only once
 * the dialog has been created. Every handled tap, including cancel, dismisses the dialog after the
 * share call returns.
 */
package com.peltafen.kaoyan.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.utils.TencentShareUtils;
import com.peltafen.kaoyan.utils.WeiBoShareUtils;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Tencent tencent;
    private TextView ifrendsTv;
    private TextView momentsTv;
    private TextView wbTv;
    private TextView qqIfrendsTv;
    private TextView qqSpaceTv;
    private TextView cancelTv;
    private IWXAPI msgApi;
    private Context context;
    /**
     * The empty defaults are always replaced by the constructor arguments, whatever those are.
     */
    private String titleName="";
    private String describe="";
    private String localPath="";
    private String url="";
    private int shareType = 0;
    private WbShareHandler shareHandler;
    private Activity activity;
    /**
     * context supplies the dialog theme, the Weibo share call and the SDK setup. activity goes to
     * the QQ share calls, and shareHandler goes to the Weibo share call.
     */
    public ShareDialog(@NonNull Context context,Activity activity,WbShareHandler shareHandler,int shareType,  String titleName, String describe,  String localPath, String url) {
        super(context, R.style.time_dialog);
        this.context = context;
        this.titleName = titleName;
        this.describe = describe;
        this.localPath = localPath;
        this.shareType = shareType;
        this.url = url;
        this.activity = activity;
        this.shareHandler = shareHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wechat:
                // The second argument picks the WeChat scene: 0 for the tv_wechat button and 1 for
                // the Moments button. shareType, titleName, describe, localPath and url are passed
                // unchanged to every target.
                TencentShareUtils.shareWechat(shareType,0,titleName,describe,localPath,url,msgApi);
                break;
            case R.id.tv_wechat_moments:
                TencentShareUtils.shareWechat(shareType,1,titleName,describe,localPath,url,msgApi);
                break;

            case R.id.tv_wb:
                WeiBoShareUtils.sendMultiMessage(context,shareType,titleName,describe,localPath,url,shareHandler);
                break;
            case R.id.tv_qq_ifrends:
                TencentShareUtils.shareQQ(shareType,activity,titleName,describe,localPath,url,tencent);


                break;
            case R.id.tv_qq_space:
                TencentShareUtils.shareQQSpace(shareType,activity,titleName,describe,localPath,url,tencent);


                break;
            // Cancel shares nothing but still reaches dismiss(). Ids not listed return without
            // dismissing.
            case R.id.tv_cancel:
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        // Resized after setContentView so the window spans the screen width and is only as tall as
        // its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ifrendsTv = (TextView) findViewById(R.id.tv_wechat);
        momentsTv = (TextView) findViewById(R.id.tv_wechat_moments);
        wbTv = (TextView) findViewById(R.id.tv_wb);
        qqIfrendsTv = (TextView) findViewById(R.id.tv_qq_ifrends);
        qqSpaceTv = (TextView) findViewById(R.id.tv_qq_space);
        cancelTv = (TextView) findViewById(R.id.tv_cancel);


        wbTv.setOnClickListener( this);
        ifrendsTv.setOnClickListener( this);
        momentsTv.setOnClickListener(this);
        qqSpaceTv.setOnClickListener( this);
        qqIfrendsTv.setOnClickListener( this);
        cancelTv.setOnClickListener( this);

        // msgApi is created and registered here, before any tap can reach onClick, because the
        // WeChat branches pass it straight to TencentShareUtils.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");


        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
    }
}
