/*
 * Checks DeviceUtil's size formatting and stored device id, SharedPreferencesUtil's typed put,
 * get, remove and clear, and ProcessInfo's readable memory sizes, all on Robolectric's application
 * context.
 */
package com.zaltanex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DeviceAndStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatSizeUnits() {
        // Below 1024 no unit is added and the sign is kept; each unit is 1024 of the one before,
        // so 1536 = 1.5 × 1024 gives "1.50KB" and 1572864 = 1.5 × 1024² gives "1.50MB".
        assertEquals("500.00", DeviceUtil.formatSize(500));
        assertEquals("-5.00", DeviceUtil.formatSize(-5));
        assertEquals("1.50KB", DeviceUtil.formatSize(1536));
        assertEquals("1.50MB", DeviceUtil.formatSize(1572864));
        assertEquals("2.00GB", DeviceUtil.formatSize(2L << 30));
        // GB is the largest unit, so 2048 GiB stays "2048.00GB".
        assertEquals("2048.00GB", DeviceUtil.formatSize(2048L << 30));
    }

    private void storeUuid(String value) throws Exception {
        Properties prop = new Properties();
        prop.setProperty("uuid", value);
        // Writes the same uuid.properties file in the files directory that DeviceUtil reads, as a
        // Properties file with a uuid key.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "uuid.properties"))) {
            prop.store(out, null);
        }
    }

    @Test
    public void deviceUuidReadsStoredOrReplacesEmpty() throws Exception {
        storeUuid("stored-id");
        assertEquals("stored-id", DeviceUtil.getDeviceUUID(context));

        // An empty stored id counts as none: a fresh one is made and kept, so the next call
        // returns it again.
        storeUuid("");
        String fresh = DeviceUtil.getDeviceUUID(context);
        assertFalse(fresh.isEmpty());
        assertEquals(fresh, DeviceUtil.getDeviceUUID(context));
    }

    @Test
    public void sharedPreferencesPutGetRemoveClear() {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(context, "test_prefs");
        assertTrue(prefs.putString("name", "drift"));
        assertTrue(prefs.putInt("level", 3));
        assertTrue(prefs.putLong("coins", 9000000000L));
        assertTrue(prefs.putBoolean("music", true));
        // A second instance on the same name sees the value, so the data lives in the named
        // preferences, not in the instance.
        assertEquals("drift", new SharedPreferencesUtil(context, "test_prefs").getString("name"));
        assertEquals(3, prefs.getInt("level"));
        assertEquals(9000000000L, prefs.getLong("coins"));
        assertTrue(prefs.getBoolean("music"));

        assertTrue(prefs.remove("name"));
        // A missing key reads as "", 0 or false unless a default is passed.
        assertEquals("", prefs.getString("name"));
        assertEquals("x", prefs.getString("name", "x"));

        assertTrue(prefs.clear());
        assertEquals(0, prefs.getInt("level"));
        assertEquals(7, prefs.getInt("level", 7));
        assertFalse(prefs.getBoolean("music"));
        assertNotEquals(9000000000L, prefs.getLong("coins"));
    }

    @Test
    public void humanReadableUnits() {
        ProcessInfo info = new ProcessInfo((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), context);
        assertEquals("512 B", info.HumanReadable(512));
        assertEquals("2.0 KB", info.HumanReadable(2048));
        // Here 150 × 1024 + 100 bytes is about 150.1 KB yet shows as "150 KB" with no decimal,
        // while 2 KB and 50 MB keep one decimal.
        assertEquals("150 KB", info.HumanReadable(150 * 1024 + 100));
        assertEquals("50.0 MB", info.HumanReadable(52428800));
        assertEquals("150 MB", info.HumanReadable(157286400));
        // 3L << 29 is 1.5 × 2^30 bytes, shown as "1.5 GB".
        assertEquals("1.5 GB", info.HumanReadable(3L << 29));
    }
}
