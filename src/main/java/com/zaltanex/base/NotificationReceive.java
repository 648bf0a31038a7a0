/*
 * Handles a broadcast whose action is this app's package name plus ".TIMER_ACTION". It rebuilds a
 * NotifyObject from the "KEY_NOTIFY" string extra and passes it to NotificationUtil to post.
 * Broadcasts with any other action are ignored.
 */
package com.zaltanex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class NotificationReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is built at run time from the package name, so each app that uses this
        // receiver listens only for its own timer broadcasts.
        String action = context.getApplicationInfo().packageName + ".TIMER_ACTION";
        if (action.equals(intent.getAction())) {
            String data = intent.getStringExtra("KEY_NOTIFY");
            String test = intent.getStringExtra("test");
            PLog.i("NotificationReceive", "test: " + test);
            // Null, empty or whitespace-only payloads are logged and skipped.
            if (data != null && data.trim().length() != 0) {
                PLog.i("NotificationReceive", data);
                try {
                    NotifyObject aNotifyObject = NotifyObject.from(data);
                    // A null result from NotifyObject.from posts nothing. IO and class-loading
                    // failures are printed, not rethrown, so onReceive still returns normally.
                    if (aNotifyObject != null)
                        NotificationUtil.notifyByAlarmByReceiver(context, aNotifyObject);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                PLog.i("NotificationReceive", "KEY_NOTIFY is null : " + intent);
            }
        }
    }
}
