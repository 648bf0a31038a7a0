/*
 * Turns a NotifyObject into a local notification in two steps: notifyByAlarm serializes it into
 * the KEY_NOTIFY extra and hands it to AlarmTimerUtil under an action built from the package name,
 * and notifyByAlarmByReceiver posts a notification from a NotifyObject through
 * NotificationManager. The notification's type is used both as the alarm request code and as the
 * notification id, so a second object with the same type replaces the first.
 */
package com.zaltanex.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private static final String TAG = "CatDogNotificationUtil";

    /**
     * Schedules the notification at firstTime, once or daily, with its type as the request code.
     * Failures are only logged.
     */
    public static void notifyByAlarm(Context context, NotifyObject notifyObject, boolean repeating) {
        try {
            Map<String, Serializable> extras = new HashMap<>();
            // serialize can throw IOException; the catch below turns that into a log line, and no
            // alarm is set.
            extras.put("KEY_NOTIFY", notifyObject.serialize());
            String action = context.getApplicationInfo().packageName + ".TIMER_ACTION";
            if (repeating) {
                AlarmTimerUtil.setRepeatingAlarmTimer(context, notifyObject.type, notifyObject.firstTime, action, extras);
            } else {
                AlarmTimerUtil.setAlarmTimer(context, notifyObject.type, notifyObject.firstTime, action, extras);
            }
        } catch (Exception e) {
            PLog.e(TAG, "设置本地推送失败:" + e.getMessage());
        }
    }

    /**
     * Shows the notification now, under its type as id; tapping it opens activityClass.
     */
    public static void notifyByAlarmByReceiver(Context context, NotifyObject notifyObject) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getPackageName();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // The channel id is the package name, so every notification shares one channel; creating a
        // channel whose id already exists does not add a second one, which lets this run on every
        // call.
        manager.createNotificationChannel(new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT));

        Intent intent = new Intent(context, notifyObject.activityClass);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyObject.type, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, channelId)
                .setSmallIcon(notifyObject.icon)
                .setContentTitle(notifyObject.title)
                .setSubText(notifyObject.subText)
                .setContentText(notifyObject.content)
                .setContentIntent(contentIntent)
                .build();
        manager.notify(notifyObject.type, notification);
    }
}
