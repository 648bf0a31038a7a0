/*
 * Launches GameActivity under Robolectric and checks what it records and answers: the device id
 * file, the log switch read from meta-data, meta-data lookups with defaults, network state, the
 * copied icon, the clipboard, vibration and basic device details. Meta-data is edited in the
 * shadow package info before a launch, so the activity reads the changed values while it starts.
 */
package com.torsavel.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.talmetia.perfectdrift.anen.R;
import com.zaltanex.base.DeviceUtil;
import com.zaltanex.base.PLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final String PACKAGE = "com.talmetia.perfectdrift.anen";

    private static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        // Returns the live meta-data bundle of the installed package info, so a put here is seen
        // by any activity launched later in the same test.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).applicationInfo.metaData;
    }

    private static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void logOn() {
        // PLog's switch is held by PLog itself rather than by an activity, and one test turns it
        // off through CUSTOM_ENABLE_LOG, so each test ends by turning it on again.
        PLog.SetEnableLog(true);
    }

    @Test
    public void launchRecordsDeviceStateAndLogSwitch() throws Exception {
        GameActivity activity = launch();
        assertEquals(PACKAGE, DeviceUtil.packageName);
        File uuidFile = new File(activity.getFilesDir(), "uuid.properties");
        assertTrue(new String(Files.readAllBytes(uuidFile.toPath())).contains("uuid=" + DeviceUtil.uuid));
        String first = DeviceUtil.uuid;
        // A second init must keep the uuid, which shows that the stored uuid.properties is read
        // back rather than a new id being drawn.
        DeviceUtil.init(activity);
        assertEquals(first, DeviceUtil.uuid);
        assertFalse(ShadowLog.getLogsForTag(DeviceUtil.TAG).isEmpty());

        // With CUSTOM_ENABLE_LOG set to 0 and the log cleared, a fresh launch must write no
        // DeviceUtil lines.
        metaData().putInt(GlobalParam.CUSTOM_ENABLE_LOG, 0);
        ShadowLog.reset();
        launch();
        assertTrue(ShadowLog.getLogsForTag(DeviceUtil.TAG).isEmpty());
    }

    @Test
    public void defaultDataAnswersMetaDataOrDefault() {
        Bundle meta = metaData();
        meta.putString("CUSTOM_CHANNEL", "google");
        meta.putInt("CUSTOM_LEVEL", 7);
        meta.putBoolean(GlobalParam.CUSTOM_DEBUG, true);
        GameActivity activity = launch();
        assertEquals("google", activity.GetDefaultDataString("CUSTOM_CHANNEL", "none"));
        assertEquals(7, activity.GetDefaultDataInt("CUSTOM_LEVEL", 0));
        assertTrue(activity.GetDefaultDataBool(GlobalParam.CUSTOM_DEBUG, false));
        // Keys missing from meta-data give back the passed default for all three types.
        assertEquals("none", activity.GetDefaultDataString("ABSENT", "none"));
        assertEquals(3, activity.GetDefaultDataInt("ABSENT", 3));
        assertTrue(activity.GetDefaultDataBool("ABSENT", true));
        // a value that is not a number gives the default
        assertEquals(4, activity.GetDefaultDataInt("CUSTOM_CHANNEL", 4));
    }

    @Test
    public void networkAvailability() {
        GameActivity activity = launch();
        assertTrue(activity.isNetworkAvailable());
        // Robolectric starts with a connected active network; clearing it makes the check answer
        // false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }

    @Test
    public void iconPathHoldsTheIconPng() throws Exception {
        GameActivity activity = launch();
        byte[] icon = Files.readAllBytes(Paths.get(activity.getIconPath()));
        // Bytes 1 to 3 of every PNG file spell PNG, and the full comparison proves the file is an
        // exact copy of the packaged mipmap.
        assertEquals("PNG", new String(icon, 1, 3));
        try (InputStream packed = activity.getResources().openRawResource(R.mipmap.app_icon)) {
            assertArrayEquals(packed.readAllBytes(), icon);
        }
    }

    @Test
    public void clipboardCopyPasteClear() {
        GameActivity activity = launch();
        assertTrue(activity.CopyToClipboard("order-42"));
        assertEquals("order-42", activity.PasteFromClipboard());
        activity.ClearClipboard();
        // After clearing, paste answers an empty string, not null.
        assertEquals("", activity.PasteFromClipboard());
    }

    @Test
    public void vibrateOnce() {
        GameActivity activity = launch();
        activity.VibrateOnce(200, 128);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void versionLanguageAndNotch() {
        GameActivity activity = launch();
        assertEquals("1.0.0", activity.GetVersion());
        assertEquals("en-US", activity.GetLanguageString());
        assertFalse(activity.isNotchScreen());
    }
}
