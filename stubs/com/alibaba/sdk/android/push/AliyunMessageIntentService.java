// Stand-in for Aliyun push's AliyunMessageIntentService: the app's subclass receives notifications
// and messages; here CloudPushService delivers them (see there), and a tapped notification comes in
// as an intent with ACTION_OPENED.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * An IntentService base for push callbacks: onHandleIntent acts only on ACTION_OPENED intents,
 * passing their title, summary and extraMap string extras to onNotificationOpened; other intents
 * are dropped.
 */
public abstract class AliyunMessageIntentService extends IntentService {
    static final String ACTION_OPENED = "com.alibaba.sdk.android.push.OPENED";

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(this, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
