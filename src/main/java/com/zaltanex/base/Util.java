/*
 * Each meta-data getter passes its default as a string to DeviceUtil.getmetaData and parses
 * whatever comes back, so the default goes through the same parsing as a stored value.
 */
package com.zaltanex.base;

import android.content.Context;

import com.talmetia.perfectdrift.anen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the application's manifest meta-data, and gives the game a file path for the app icon.
 */
public class Util {
    private static final String TAG = "CatDogUtil";

    public static String getMetaString(Context context, String key, String defaultValue) {
        return DeviceUtil.getmetaData(context, key, defaultValue);
    }

    public static int getMetaInt(Context context, String key, int defaultValue) {
        // A value that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException, which this method passes on to its caller.
        return Integer.parseInt(DeviceUtil.getmetaData(context, key, String.valueOf(defaultValue)));
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        // parseBoolean gives true only for "true" in any case; any other text, such as "yes" or
        // "1", reads as false.
        return Boolean.parseBoolean(DeviceUtil.getmetaData(context, key, String.valueOf(defaultValue)));
    }

    /**
     * Copies the mipmap app_icon once into files/app_icon.png and returns that file's path, or ""
     * when the copy fails.
     */
    public static String getAppIconPath(Context context) {
        File iconFile = new File(context.getFilesDir(), "app_icon.png");
        // Only an absent file is copied, so later calls return the path at once; deleting a partly
        // written file on failure lets the next call copy again.
        if (!iconFile.exists()) {
            try (InputStream in = context.getResources().openRawResource(R.mipmap.app_icon);
                 OutputStream out = new FileOutputStream(iconFile)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                PLog.e(TAG, "复制图标失败:" + e.getMessage());
                iconFile.delete();
                return "";
            }
        }
        return iconFile.getAbsolutePath();
    }
}
