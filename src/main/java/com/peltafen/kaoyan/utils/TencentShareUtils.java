/*
 * Sends share requests to QQ, Qzone and WeChat using the caller's Activity and SDK handles. The QQ
 * and Qzone dispatchers choose local-image or web sharing from the scene argument and fill a
 * Bundle for Tencent.shareToQQ. Every QQ share reports through the one static listener, which only
 * shows a success, failure or cancel toast. The WeChat dispatcher chooses by shareType, wraps an
 * image or webpage in a WXMediaMessage, and sends it through IWXAPI.sendReq with a timestamped
 * transaction tag. Scene or type values other than 1 and 2 send nothing.
 */
package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.gjhylibrary.utils.MyToast;
import com.peltafen.kaoyan.GjhyApplication;
import com.peltafen.kaoyan.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentShareUtils {


    protected static final String TAG = TencentShareUtils.class.getSimpleName();

    /**
     * Side length in pixels of the WeChat image thumbnail; images are scaled to 150x150 whatever
     * their proportions.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Values for the scene parameter of the WeChat methods, copied into req.scene.
     */
    public final static int WXSCENE_SESSION = 0;
    public final static int WXSCENE_TIMELINE = 1;
    public final static int WXSCENE_FAVORITE = 2;

    /**
     * One listener shared by all QQ and Qzone shares, built once in the static block.
     */
    static IUiListener shareListener;

    static {
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Toasts use the application context, not the sharing Activity.
                MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_success));
            }

            @Override
            public void onError(UiError uiError) {
                MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_failure));
            }

            @Override
            public void onCancel() {
                MyToast.showToast(GjhyApplication.getApplication(), GjhyApplication.getApplication().getString(R.string.tips_share_cancel));
            }
        };
    }




    /** 创建transaction 会话标示 */
    private static String buildTransaction(final String type)
    {
        // Tag is the type followed by the current milliseconds, so "img" with a time of 12345
        // gives "img12345". A null type yields the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** QQ分享 */
    public static void shareQQ(int scene, Activity activity, String appName, String summary, String targetContent, String targetUrl, Tencent tencent) {
        // Scene 1 shares a local image and scene 2 a web page. The call passes appName then
        // targetContent into parameters named the other way round, so shareQQ's targetContent
        // arrives as the imageLocalUrl.
        if (scene == 1) {
            shareQQLocalImage(activity, appName, targetContent, tencent);
        } else if (scene == 2) {
            shareQQWeb(activity, appName, summary, targetUrl, tencent);
        }
    }

    /** QQ分享不带标题的local图片 */
    public static void shareQQLocalImage(Activity activity, String targetContent, String appName, Tencent tencent) {
        // The third parameter fills imageLocalUrl, while the displayed app name always comes from
        // the app_name resource.
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", appName);
        bundle.putString("appName", activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, bundle, shareListener);
    }

    /** QQ空间分享 */
    public static void shareQQSpace(int scene, Activity activity, String appName, String summary, String targetContent, String targetUrl, Tencent tencent) {
        // Same dispatch and argument order as shareQQ, so here too targetContent ends up as the
        // local image path.
        if (scene == 1) {
            shareQQSpaceLocalImage(activity, appName, targetContent, tencent);
        } else if (scene == 2) {
            shareQQSpaceWeb(activity, appName, summary, targetUrl, tencent);
        }
    }

    /** QQ空间分享不带标题的local图片 */
    public static void shareQQSpaceLocalImage(Activity activity, String targetContent, String appName, Tencent tencent) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl", appName);
        bundle.putString("appName", activity.getString(R.string.app_name));
        // The only difference from shareQQLocalImage is this cflag of 1.
        bundle.putInt("cflag", 1);
        tencent.shareToQQ(activity, bundle, shareListener);
    }

    /** QQ空间分享 web */
    public static void shareQQSpaceWeb(Activity activity, String appName, String summary, String targetUrl, Tencent tencent) {
        // The appName argument becomes the page title, while the "appName" entry comes from the
        // app_name resource. cflag 1 is the only difference from shareQQWeb, which puts 0.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("appName", GjhyApplication.getApplication().getString(R.string.app_name));
        params.putInt("cflag", 1);
        tencent.shareToQQ(activity, params, shareListener);
    }

    /** QQ分享 web */
    public static void shareQQWeb(Activity activity, String appName, String summary, String targetUrl, Tencent tencent) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("appName", GjhyApplication.getApplication().getString(R.string.app_name));
        params.putInt("cflag", 0);
        tencent.shareToQQ(activity, params, shareListener);
    }

    /**
     * shareType 1 sends the local image at imgPath and 2 the web page at webUrl. In both cases
     * scene is passed through to the request.
     */
    public static void shareWechat(int shareType, int scene, String title, String description, String imgPath, String webUrl, IWXAPI iwxapi) {
        if (shareType == 1) {
            shareWxLocalImage(scene, imgPath, iwxapi);
        } else if (shareType == 2) {
            shareWxWeb(scene, webUrl, title, description, iwxapi);
        }
    }

    /**
     * 微信分享loacl
     *
     * @param scene
     * @param localPath
     * @param msgApi
     */
    public static void shareWxLocalImage(int scene, String localPath, IWXAPI msgApi) {
        Gjlog.d(TAG, "localPath = " + localPath);
        Bitmap bmp = BitmapFactory.decodeFile(localPath);

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is scaled before the full bitmap is recycled, because a recycled bitmap
        // can no longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = GjhyUtils.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        msgApi.sendReq(req);
    }

    /**
     * 微信分享web
     *
     * @param scene
     * @param webUrl
     * @param title
     * @param description
     * @param msgApi
     */
    public static void shareWxWeb(int scene, String webUrl, String title, String description, IWXAPI msgApi) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Every web share uses the app logo resource as its thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(GjhyApplication.getApplication().getResources(), R.mipmap.icon_logo_green);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        msgApi.sendReq(req);
    }
}
