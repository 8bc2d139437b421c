// Stand-in for Aliyun push's CloudPushService. No push server is reached: the service keeps the
// account the app binds and the intent service it registers. The host (test or start) plays the
// server: deliverNotification shows a notification through the registered service (onNotification,
// then a system notification whose tap reaches onNotificationOpened), openNotification is the
// user's tap on it, deliverMessage a pass-through message (onMessage).
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CloudPushService {
    private static final String CHANNEL = "push";
    private String account;
    private Class<? extends AliyunMessageIntentService> intentService;
    private int nextId = 1;

    public void bindAccount(final String account, final CommonCallback callback) {
        this.account = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(account);
            }
        });
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        intentService = service;
    }

    /** Host side: the account bound on this device, or null. */
    public String getAccount() {
        return account;
    }

    private AliyunMessageIntentService service() {
        if (intentService == null) return null;
        try {
            return intentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> toMap(String extraMap) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(extraMap);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException | NullPointerException ignored) {
            // No or no JSON extras: an empty map.
        }
        return map;
    }

    /** Host side: a notification arrives; returns its notification id, or 0 with no service set. */
    public int deliverNotification(Context context, String title, String summary, String extraMap) {
        AliyunMessageIntentService s = service();
        if (s == null) return 0;
        s.onNotification(context, title, summary, toMap(extraMap));
        int id = nextId++;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, intentService).setAction(AliyunMessageIntentService.ACTION_OPENED)
                .putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", extraMap);
        PendingIntent tap = PendingIntent.getService(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL)
                : new Notification.Builder(context);
        b.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(summary).setContentIntent(tap).setAutoCancel(true);
        nm.notify(id, b.build());
        return id;
    }

    /** Host side: the user taps the notification. */
    public void openNotification(Context context, String title, String summary, String extraMap) {
        AliyunMessageIntentService s = service();
        if (s != null) s.onNotificationOpened(context, title, summary, extraMap);
    }

    /** Host side: a pass-through message arrives. */
    public void deliverMessage(Context context, String messageId, String title, String content) {
        AliyunMessageIntentService s = service();
        if (s != null) s.onMessage(context, new CPushMessage(messageId, title, content));
    }
}
