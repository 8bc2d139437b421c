/*
 * Builds and posts notifications through a Context wrapper, choosing the API by platform level. On
 * Android O and later, sendNotification registers the fixed channel and posts a channel-bound
 * notification with a custom view. Below O, it posts a compat notification that a clear-all action
 * leaves in place. The NotificationManager is fetched once and reused for every post and cancel,
 * and the same int id later cancels or replaces a posted notification.
 */
package com.peltafen.kaoyan.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.peltafen.kaoyan.R;

/**
 * 通知工具类
 */
public class NotificationUtils extends ContextWrapper {
    /**
     * Channel id that the O-and-later builders bind their notifications to; NAME is the channel's
     * user-visible label.
     */
    public static final String ID = "channel_1";
    public static final String NAME = "channel_name_1";
    /**
     * Fetched lazily by getManager and kept for the wrapper's lifetime.
     */
    private NotificationManager manager;

    public NotificationUtils(Context base) {
        super(base);

    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Removes the notification that was posted under the same id.
     */
    public void cancelNotification(int id) {
        getManager().cancel(id);
    }

    /**
     * 创建通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Default importance. The light colour and the private lock-screen visibility set here
        // apply to every notification on this channel.
        NotificationChannel notificationChannel = new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_DEFAULT);
        //指定指示灯颜色
        notificationChannel.setLightColor(Color.GREEN);
        //锁屏可见性 VISIBILITY_PRIVATE
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(notificationChannel);
    }

    /**
     * 设置通知的格式
     *
     * @param title
     * @param content
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content) {
        // Plain title-and-text notification on the channel, dismissed when tapped.
        return new Notification.Builder(getApplicationContext(), ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(RemoteViews contentView) {
        // Custom-view notification for O and later. The empty title and text leave the RemoteViews
        // as the visible content.
        return new Notification.Builder(getApplicationContext(), ID)
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.mipmap.icon_logo_green)
                .setCustomContentView(contentView)
                .setAutoCancel(true);
    }

    /**
     * 设置通知的格式
     *
     * @param contentView
     * @return
     */
    public NotificationCompat.Builder getNotification(RemoteViews contentView) {
        // Builder without a channel for older platforms. The view is set only as the expanded
        // layout, the notification is not auto-cancelled, and it uses maximum priority.
        return new NotificationCompat.Builder(getApplicationContext())
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                // 设置该通知优先级
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomBigContentView(contentView);
    }
    /**
     * Title-and-text builder without a channel, the older-platform counterpart of
     * getChannelNotification(String, String).
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    /**
     * 发送通知
     *
     * @param id
     */
    public void sendNotification(int id, RemoteViews contentView) {
        // The channel must exist before posting on O and later. Registering an existing id again
        // does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification build = getChannelNotification(contentView).build();
            getManager().notify(id, build);
        } else {
            Notification build = getNotification(contentView).build();
            // FLAG_NO_CLEAR keeps the notification posted through a clear-all action.
            build.flags |= Notification.FLAG_NO_CLEAR;
            // The builder set only the expanded view, so the same RemoteViews is also used as the
            // collapsed content.
            build.contentView = contentView;
            getManager().notify(id, build);
        }
    }

}
