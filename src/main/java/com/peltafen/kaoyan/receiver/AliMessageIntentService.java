/*
 * Receives Alibaba Cloud push callbacks and logs each one through Gjlog under one tag. Only the
 * notification-opened callback does more: it parses the notification's extra JSON and routes to a
 * screen through GjhyUtils.jumpActivity. The push SDK's parent service calls these methods, and
 * they share no state except the log tag.
 */
package com.peltafen.kaoyan.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.peltafen.gjhylibrary.utils.Gjlog;
import com.peltafen.kaoyan.utils.GjhyUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿里云推送
 *
 */

public class AliMessageIntentService extends AliyunMessageIntentService {

    private static final String TAG = "AliMessageIntentService";

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        //接收推送消息
        Gjlog.i(TAG, "onMessage 收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" +
                cPushMessage.getContent());

    }

    @Override
    protected void onNotification(Context context, String s, String s1, Map<String, String> map) {
        //通知弹出时回调
        Gjlog.i(TAG, "onNotification 收到一条推送通知 ： " + s + ", summary:" + s1);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        //无动作通知点击时回调
        Gjlog.i(TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        //调用是在通知被点击时回调，该接口系统页面打开，比如url
        //title：为推送平台上填写的通知标题
        //summary：为推送平台上填写的通知内容
        //extraMap：为通知的扩展属性，无格式要求
        Gjlog.i(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " extraMap: " +
                extraMap);
        try {
            // extraMap is parsed with org.json, so a null or malformed string throws here and the
            // click opens nothing.
            JSONObject jsonObject = new JSONObject(extraMap);
            String noticeType = jsonObject.getString("noticeType");
            // extend holds a second JSON document as a string and is parsed again with fastjson;
            // getInteger returns an Integer, so a missing id fails when it is unboxed to int.
            int id = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("extend")).getInteger("id");
            // Example: extraMap {"noticeType":"3","extend":"{\"id\":12}"} leads to
            // jumpActivity(context, 3, 12); a non-numeric noticeType throws NumberFormatException.
            GjhyUtils.jumpActivity(context, Integer.valueOf(noticeType).intValue(), id);
        } catch (JSONException | NullPointerException | NumberFormatException | com.alibaba.fastjson.JSONException e) {
            // Each parse failure listed above is only printed, so a bad payload leaves the user
            // where the system opened the app.
            e.printStackTrace();
        }


    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        //接收到通知时回调
        //title：为推送平台上填写的通知标题
        //summary：为推送平台上填写的通知内容
        //extraMap：为通知的扩展属性，无格式要求
        //openType：为在推送平台上设置的通知点击后的行为
        //openActivity：为打开应用内的activity或intent的action
        //openUrl：为打开的url地址
        Gjlog.i(TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " +
                extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);


    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        //通知被删除时回调
        Gjlog.i(TAG, "onNotificationRemoved ： " + messageId);
    }
}
