/*
 * Schedules and cancels AlarmManager alarms, each keyed by an action string and a request code.
 * setAlarmTimer wraps a one-shot exact alarm in a service PendingIntent. setRepeatingAlarmTimer
 * targets the NotificationReceive broadcast receiver once a day. cancelAlarmTimer rebuilds that
 * broadcast form so it matches repeating alarms with the same action and code. Extras travel in
 * the Intent but play no part in the matching.
 */
package com.zaltanex.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class AlarmTimerUtil {

    /**
     * A null pExtras map adds no extras, and each value goes in through the Serializable putExtra
     * overload.
     */
    public static void setAlarmTimer(Context pContext, int pAlarmReqCode, long pTriggerTime, String pAction, Map<String, Serializable> pExtras) {
        Intent paramIntent = new Intent();
        paramIntent.setAction(pAction);
        if (pExtras != null) {
            Set<String> keys = pExtras.keySet();
            for (String k : keys) {
                paramIntent.putExtra(k, pExtras.get(k));
            }
        }

        PLog.i("AlarmTimerUtil", "setAlarmTimer start");
        // With flags 0, an existing PendingIntent with the same request code and an equal Intent
        // is returned unchanged, so its earlier extras stay and the new ones are dropped.
        PendingIntent pendingIntent = PendingIntent.getService(pContext, pAlarmReqCode, paramIntent, 0);
        AlarmManager am = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);

        // pTriggerTime is wall-clock epoch milliseconds. The alarm fires exactly, even while the
        // device is idle.
        am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, pTriggerTime, pendingIntent);
    }


    public static void setRepeatingAlarmTimer(Context pContext, int pAlarmReqCode, long pTriggerTime, String pAction, Map<String, Serializable> pExtras) {
        Intent paramIntent = new Intent();
        paramIntent.setAction(pAction);
        if (pExtras != null) {
            Set<String> keys = pExtras.keySet();
            for (String k : keys) {
                paramIntent.putExtra(k, pExtras.get(k));
            }
        }

        // The explicit receiver class is part of the Intent's identity, so cancelAlarmTimer must
        // set the same class to find this alarm.
        paramIntent.setClass(pContext, NotificationReceive.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(pContext, pAlarmReqCode, paramIntent, 0);
        AlarmManager am = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);

        // This repeats every 24 hours from pTriggerTime, and the system may batch it, so firing
        // times are inexact.
        am.setRepeating(AlarmManager.RTC_WAKEUP, pTriggerTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelAlarmTimer(Context pContext, String pAction, int pAlarmReqCode) {
        Intent paramIntent = new Intent();
        paramIntent.setAction(pAction);
        paramIntent.setClass(pContext, NotificationReceive.class);
        // Only action, class and request code need to agree with the scheduled alarm, since extras
        // are ignored in matching. Alarms from setAlarmTimer are service PendingIntents and are
        // not matched by this broadcast one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(pContext, pAlarmReqCode, paramIntent, 0);
        AlarmManager am = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

}
