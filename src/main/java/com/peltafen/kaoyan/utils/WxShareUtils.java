package com.peltafen.kaoyan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.peltafen.kaoyan.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 微信分享
 */
public class WxShareUtils {
    //分享到会话
    public static final int WXSCENE_SESSION = 0;
    //分享到朋友圈
    public static final int WXSCENE_TIMELINE = 1;
    //分享到我的收藏
    public static final int WXSCENE_FAVORITE = 2;

    private static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Thumbnail edge in pixels, used for both width and height.
     */
    private static final int THUMB_SIZE = 150;


    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type 分享的内容类型
     * @return 唯一字符串
     */
    private static String buildTransaction(final String type) {
        // Gives "img" followed by the current milliseconds, or just the milliseconds when type is
        // null. Two calls with the same type in the same millisecond get the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微信分享
     *
     * @param scene      发送的目标场景, 可以选择发送到会话 (WXSceneSession) 或者朋友圈 (WXSceneTimeline)。
     * @param resources  资源
     * @param id         本地图片
     * @param WXapi      微信apI
     */
    public static void shareImage(int scene, Resources resources,int id, IWXAPI WXapi) {
        Bitmap mNetBitmap = BitmapFactory.decodeResource(resources,id);
        WXImageObject imgObj = new WXImageObject(mNetBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // Both sides are forced to 150, so a 600x300 image becomes a 150x150 thumbnail and its
        // aspect ratio is lost.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(mNetBitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The scaled copy must be made before this line because createScaledBitmap reads from the
        // source bitmap.
        mNetBitmap.recycle();
        msg.thumbData = GjhyUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        WXapi.sendReq(req);
    }
    /**
     * 微信分享
     *
     * @param scene      发送的目标场景, 可以选择发送到会话 (WXSceneSession) 或者朋友圈 (WXSceneTimeline)。
     * @param imagePath  图片地址
     * @param WXapi      微信apI
     */
    public static void shareImage(int scene, String imagePath, IWXAPI WXapi) {
        // decodeFile returns null for a path it cannot decode, and then nothing is shared.
        Bitmap mNetBitmap = BitmapFactory.decodeFile(imagePath);
        if (mNetBitmap == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(mNetBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(mNetBitmap, THUMB_SIZE, THUMB_SIZE, true);
        mNetBitmap.recycle();
        msg.thumbData = GjhyUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        WXapi.sendReq(req);
    }
    /**
     * QQ分享回调
     **/
    static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }
    };

    /**
     * QQ分享图文
     *
     * @param activity
     * @param context
     * @param title
     * @param summary
     * @param targetUrl
     * @param imageUrl
     * @param tencent
     */
    public static void shareQQ(Activity activity, Context context, String title, String summary, String targetUrl, String imageUrl, Tencent tencent) {
        final Bundle mbundle = new Bundle();
        //这条分享消息被好友点击后的跳转URL。
        mbundle.putString("targetUrl", targetUrl);
        //分享的标题
        mbundle.putString("title", title);
        //分享的消息摘要
        mbundle.putString("summary", summary);
        mbundle.putInt("req_type", 1);
        //手Q客户端顶部返回按钮文字
        mbundle.putString("appName", context.getResources().getString(R.string.app_name) + "YOUR_QQ_APP_ID");
        tencent.shareToQQ(activity, mbundle, qqShareListener);
    }


    /**
     * QQ分享
     *
     * @param activity
     * @param title
     * @param summary
     * @param tencent
     */
    public static void shareQQ(Activity activity, String title, String summary, Tencent tencent) {
        final Bundle mbundle = new Bundle();
        // Unlike the other overload, this one sets no targetUrl and no image, only a title, a
        // summary and a fixed appName.
        mbundle.putInt("req_type", 6);
        mbundle.putString("title", title);
        mbundle.putString("summary", summary);
        mbundle.putString("appName", "进城练家子");

        tencent.shareToQQ(activity, mbundle, qqShareListener);
    }

    /**
     * 分享文本
     * @param text 分享文本内容
     * @param description 分享描述
     * @param scene 0为好友会话 1为朋友圈 2为添加到收藏
     * @param WXapi 微信sdk
     */
    public static void shareText(String text,String description,int scene,IWXAPI WXapi){
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix only tells transactions apart. The scene is passed through unchecked,
        // with 0, 1 or 2 meaning the targets listed above.
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = scene;
        WXapi.sendReq(req);
    }
    /**
     *  微信分享网页
     * @param url 分享url链接
     * @param title 分享标题
     * @param description 分享描述
     * @param scene 0为好友会话 1为朋友圈 2为添加到收藏
     * @param WXapi 微信sdk
     */
    public static void shareWeb(String url,String title,String description,int scene,IWXAPI WXapi){
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        // Here the page object is passed to the constructor, while the other methods assign
        // mediaObject afterwards.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        WXapi.sendReq(req);
    }

}
