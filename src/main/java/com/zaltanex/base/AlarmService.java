/*
 * Takes start requests carrying a KEY_NOTIFY string extra. A non-blank one goes through
 * NotifyObject.from, and the result is passed, with this service as context, to
 * NotificationUtil.notifyByAlarmByReceiver. Binding is not offered.
 */
package com.zaltanex.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;

public class AlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public AlarmService() {
    }

    @Override
    public int onStartCommand(final Intent pintent, int pflags, int p_start_Id) {
        // a sticky restart delivers a null intent
        String notifyJson = pintent == null ? null : pintent.getStringExtra("KEY_NOTIFY");
        // Blank or whitespace-only payloads are skipped, and both checked exceptions from building
        // the object are only printed, so a bad payload never stops the service from returning
        // normally.
        if (notifyJson != null && notifyJson.trim().length() != 0) {
            try {
                NotifyObject nobj = NotifyObject.from(notifyJson);
                NotificationUtil.notifyByAlarmByReceiver(this, nobj);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The superclass's return value sets the restart mode.
        return super.onStartCommand(pintent, pflags, p_start_Id);
    }


}
