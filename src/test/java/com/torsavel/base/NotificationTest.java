/*
 * Drives SetNotifaction end to end: it checks the alarm the activity schedules, then hands that
 * alarm's saved intent to AlarmService or NotificationReceive by hand, since Robolectric fires no
 * alarms, and reads back the posted notification. The first argument of SetNotifaction comes back
 * as the notification id, and the second acts as a delay in seconds.
 */
package com.torsavel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talmetia.perfectdrift.anen.R;
import com.zaltanex.base.AlarmService;
import com.zaltanex.base.NotificationReceive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Must equal the package name plus ".TIMER_ACTION", the action that
     * NotificationUtil.notifyByAlarm puts on each alarm.
     */
    private static final String TIMER_ACTION = "com.talmetia.perfectdrift.anen.TIMER_ACTION";
    private GameActivity activity;
    private NotificationManager notifications;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ScheduledAlarm onlyAlarm() {
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Exactly one alarm is required, so a stray second alarm fails the test here.
        assertEquals(1, alarms.size());
        return alarms.get(0);
    }

    private void assertShown(int id, String title, String subText, String content) {
        Notification notification = shadowOf(notifications).getNotification(id);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(subText, notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(content, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.app_icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void onceAlarmDeliveredThroughAlarmService() {
        long before = System.currentTimeMillis();
        activity.SetNotifaction(7, 30, "Race", "Daily", "Your car is ready", false);
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A delay of 30 means 30 seconds: the trigger must fall between the time before the call
        // plus 30000 ms and the current time plus 30000 ms.
        assertTrue(alarm.getTriggerAtMs() >= before + 30000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30000);

        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TIMER_ACTION, intent.getAction());
        // startCommand(0, 1) passes flags 0 and start id 1, the way the system would start the
        // service when the alarm fires.
        Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        assertShown(7, "Race", "Daily", "Your car is ready");
    }

    @Test
    public void dailyAlarmDeliveredThroughNotificationReceive() {
        activity.SetNotifaction(8, 60, "Gift", "Login", "Claim your gift", true);
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The repeating alarm fires a broadcast, so its intent goes to NotificationReceive rather
        // than to the service.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());

        new NotificationReceive().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        assertShown(8, "Gift", "Login", "Claim your gift");
    }

    @Test
    public void clearAllRemovesShownNotifications() {
        // A delay of 0 still schedules an alarm; the notification is then posted at once by
        // calling the receiver directly.
        activity.SetNotifaction(9, 0, "A", "B", "C", true);
        new NotificationReceive().onReceive(activity, shadowOf(onlyAlarm().operation).getSavedIntent());
        assertEquals(1, shadowOf(notifications).size());
        activity.ClearAllNotifaction();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void blankPayloadOrOtherActionShowsNothing() {
        // A KEY_NOTIFY made only of spaces must neither crash the service nor post anything.
        Robolectric.buildService(AlarmService.class, new Intent(TIMER_ACTION).putExtra("KEY_NOTIFY", "  ")).create().startCommand(0, 1);
        activity.SetNotifaction(10, 5, "A", "B", "C", true);
        // Changing the action on an otherwise valid payload checks that the receiver ignores an
        // intent whose action differs from TIMER_ACTION.
        Intent other = shadowOf(onlyAlarm().operation).getSavedIntent().setAction("other.ACTION");
        new NotificationReceive().onReceive(activity, other);
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(notifications).getNotification(10));
    }
}
