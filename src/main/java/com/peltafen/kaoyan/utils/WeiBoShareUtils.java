/*
 * Builds a Weibo share message from a title, content, URL or local image path and hands it to the
 * WbShareHandler the caller passes in. sendMultiMessage picks one of three builders by an int
 * code. Each builder fills one slot of a new WeiboMultiMessage (text, image or media) and calls
 * shareMessage with false. No state is kept between calls.
 */
package com.peltafen.kaoyan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltafen.kaoyan.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

public class WeiBoShareUtils {

    /**
     * Puts content into the text body and the url into actionUrl, so all three strings travel in
     * one TextObject.
     */
    public static void shareText(String title,String content,String url,WbShareHandler wbShareHandler) {
        WeiboMultiMessage weiboMessagee = new WeiboMultiMessage();//初始化微博的分享消息
        TextObject textObject = new TextObject();
        textObject.text = content;
        textObject.title = title;
        textObject.actionUrl =url;
        weiboMessagee.textObject = textObject;
        wbShareHandler.shareMessage(weiboMessagee, false);
    }

    public static void shareLocalImage(String imagePath,WbShareHandler wbShareHandler) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageObject.setImageObject(bitmap);
        weiboMessage.imageObject = imageObject;
        wbShareHandler.shareMessage(weiboMessage, false);
    }


    public static void shareWeb(Context context,String title,String content,String url,WbShareHandler wbShareHandler) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated on each call, so every web share carries its own identify
        // value even when title and url repeat.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;
        // The thumbnail is always the app logo resource, whatever page is shared, so context is
        // used only to reach resources.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo_angle);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = url;
        // The same content string fills both description and defaultText.
        mediaObject.defaultText = content;
        weiboMessage.mediaObject = mediaObject;
        wbShareHandler.shareMessage(weiboMessage, false);
    }


    /**
     * Only the arguments the chosen branch needs are read: index 1 uses imagePath, index 2 uses
     * context, title, content and url, and index 3 uses title, content and url. Any other index
     * sends nothing. For example, index 2 ignores imagePath.
     */
    public static void sendMultiMessage(Context context,int index,String title,String content,String imagePath,String url,WbShareHandler shareHandler) {
        //1代表本地图片 2代表网页 3代表文字
        if (index == 1) {
            shareLocalImage(imagePath,shareHandler);
        } else if (index == 2) {
            shareWeb(context,title,content,url,shareHandler);
        } else if (index == 3) {
            shareText(title,content,url,shareHandler);
        }
    }
}
