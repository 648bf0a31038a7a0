/*
 * Holds a process-wide static snapshot of app and device facts. init fills it from the package
 * manager, default locale and time zone, Build constants and a persisted id from getDeviceUUID.
 * Before init, fields keep their declared defaults or null. The other static helpers read storage
 * sizes, CPU frequency and name, the Wi-Fi MAC, manifest meta-data and the auto-rotate setting on
 * demand. Most of them swallow failures into a fallback such as 0, "", "N/A" or null.
 */
package com.zaltanex.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class DeviceUtil {
    public static final String TAG = "CatDogDeviceUtil";

    /**
     * Set by init to the result of getDeviceUUID and null until then.
     */
    public static String uuid;
    /**
     * These defaults, like those of packageName, country, language and timeZone, last only until
     * init overwrites them.
     */
    public static String apkVersion = "0.1";
    public static int apkVersionCode = 10506;

    private static int sdk;
    private static String serialNumber;
    private static String deviceModel;
    private static String osVersion;
    private static boolean jailbreak;
    private static String machineType;
    private static String deviceName;
    private static String cpuAbi;
    private static String phoneNum;
    private static String imei;
    private static String imsi;
    private static String iccid;
    private static String country = "CN";
    private static String language = "zh";
    private static String netOperatorName;    //运营商名称
    private static String netOperatorNum;    //运营商代码
    private static String simNetworkType;
    private static String macAddress;

    private static String resolution;
    private static int dotsPerInch;
    public static String packageName = "com.puppestgame.xracing";
    private static int timeZone = 8;
    private static float densityIndependentPixel;//像素Density-independent Pixel


    private static String simCountry;
    private static int simPhoneType;
    private static int resolutionHeight;
    private static int resolutionWidth;
    private static String androidId;
    private static boolean phoneStatePermitted;
    private static String deviceSerialNumber;

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }


    public static String getDeviceProductName(Context ctx) {
        // Spaces in the model become dashes, so manufacturer "Foo" with model "Bar 5 Pro" gives
        // "Foo_Bar-5-Pro".
        String curModel = android.os.Build.MODEL.replaceAll(" ", "-");
        String curManufacturer = android.os.Build.MANUFACTURER;
        return curManufacturer + "_" + curModel;
    }

    /**
     * A non-empty id cached in uuid.properties under the app files directory is returned as is;
     * otherwise a new one is derived and stored, so later calls return the same value.
     */
    public static String getDeviceUUID(Context ctx) {
        String deviceUUID = null;

        String uuidPropFilePath = ctx.getFilesDir().getAbsolutePath() + "/uuid.properties";
        File uuidFile = new File(uuidPropFilePath);
        if (uuidFile.exists()) {
            Properties uuidProp = new Properties();
            try (FileInputStream in = new FileInputStream(uuidFile)) {
                uuidProp.load(in);
            } catch (IOException e) {
            }
            deviceUUID = uuidProp.getProperty("uuid", null);
            // A load failure or an empty value falls through the empty branch to derive the id
            // again.
            if ((null == deviceUUID) || ("".equals(deviceUUID))) {
            } else return deviceUUID;
        } else {
            Properties uuidProp = new Properties();
            // A missing file gets an empty placeholder first, which the store further down
            // overwrites with the real id.
            uuidProp.setProperty("uuid", "");
            try (FileOutputStream out = new FileOutputStream(uuidFile)) {
                uuidProp.store(out, "auto save, default none str");
            } catch (IOException e) {
            }
        }
        deviceUUID = "";

        // Fallback order is device id, then subscriber id, then getDeviceProductName. Any
        // exception, such as a refused phone-state permission, is swallowed and leaves the empty
        // string.
        try {
            final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                deviceUUID = tm.getDeviceId();
                if (null == deviceUUID) {
                    deviceUUID = tm.getSubscriberId();
                }
                if (null == deviceUUID) {
                    deviceUUID = getDeviceProductName(ctx);
                }
            }
        } catch (Exception e) {
        }

        // An empty, null or "0" value is replaced by "uuid_" plus a random UUID, so without
        // telephony access the result is "uuid_" followed by 36 characters.
        if ((null == deviceUUID) || ("".equals(deviceUUID)) || ("0".equals(deviceUUID))) {
            deviceUUID = "uuid_" + generateUUID();
        }

        Properties uuidProp = new Properties();
        uuidProp.setProperty("uuid", deviceUUID);
        // Write errors are ignored and the id is still returned, but without a stored copy the
        // next call derives it again.
        try (FileOutputStream out = new FileOutputStream(uuidFile)) {
            uuidProp.store(out, "auto save, generateUUID");
        } catch (IOException e) {
        }

        return deviceUUID;
    }


    public static void init(Context pcont) {
        PLog.d(TAG, "init");
        // This only records the permission state; getDeviceUUID further down runs its telephony
        // calls inside its own try either way.
        phoneStatePermitted = (PackageManager.PERMISSION_GRANTED == pcont.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, pcont.getPackageName()));
        packageName = pcont.getPackageName();
        apkVersion = getApkVersionName(pcont);
        apkVersionCode = getApkVersionCode(pcont);
        language = Locale.getDefault().getLanguage();
        country = Locale.getDefault().getCountry();

        TimeZone tz = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving, and integer division truncates toward zero, so
        // UTC+5:30 gives 5 and UTC-3:30 gives -3.
        timeZone = tz.getRawOffset() / (1000 * 60 * 60);

        serialNumber = Build.SERIAL;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        sdk = Build.VERSION.SDK_INT;
        machineType = Build.MODEL;
        deviceName = Build.DEVICE;
        cpuAbi = Build.CPU_ABI;

        // Runs last and does file I/O on the calling thread.
        uuid = getDeviceUUID(pcont);
        PLog.d(TAG, "initfinished...");
    }

    public static int getApkVersionCode(Context pcont) {
        try {
            PackageInfo pi = pcont.getPackageManager().getPackageInfo(pcont.getPackageName(), 0);
            // Any failure yields 0 here, while getApkVersionName yields null, so init can leave
            // apkVersion null.
            return pi.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getApkVersionName(Context pcont) {
        try {
            PackageInfo pi = pcont.getPackageManager().getPackageInfo(pcont.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the static fields directly, so before init deviceModel, machineType and deviceName
     * print as "null".
     */
    public static String getDetailInfo() {
        return "packageName:" + packageName + "|language:" + language + "|deviceModel:" + deviceModel + "|machineType:" + machineType + "|deviceName:" + deviceName;
    }


    /**
     * Runs cat on cpu0's cpuinfo_max_freq in a child process and appends its output read 24 bytes
     * at a time; trim strips the trailing newline. An IOException while starting or reading gives
     * "N/A".
     */
    public static String getMaxCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * Works like getMaxCpuFreq but reads cpuinfo_min_freq.
     */
    public static String getMinCpuFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    public static String getCurCpuFreq() {
        // Stays "N/A" when the file cannot be opened or read; otherwise it becomes the trimmed
        // first line.
        String result = "N/A";
        String curLine = "";
        try (FileReader fr = new FileReader("sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
             BufferedReader br = new BufferedReader(fr)) {
            curLine = br.readLine();
            result = curLine.trim();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            // The limit of 2 splits only at the first colon and the whitespace after it, so
            // "Processor : Model X rev 3" yields "Model X rev 3" and later colons stay in the
            // value. Read errors return null.
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getRomTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // The int block size is widened to long when assigned, so the product is computed in long;
        // 4096-byte blocks times 15,000,000 blocks is 61,440,000,000 bytes, beyond the int range.
        return blockSize * totalBlocks;
    }

    public static long getRomAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // Counts, in bytes, only the blocks on the data partition that are available to apps.
        return blockSize * availableBlocks;
    }

    public static long getSDCardTotalMemory() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();

            long allBlocks = sf.getBlockCount();

            return allBlocks * blockSize;
        }
        // Unmounted external storage reports 0.
        return 0;
    }

    public static long getSDCardAvailableMemory() {
        String state = Environment.getExternalStorageState();
        PLog.d(TAG, "state :" + state);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();

            PLog.d(TAG, "SDCard 空间总大小:" + blockSize * blockCount / 1024 + "kb," + " 剩余空间大小:" + availCount * blockSize / 1024 + "KB");
            PLog.d(TAG, "可用rom空间大小:" + getRomAvailableSize() / 1024 + "KB");
            return blockSize * availCount;
        }
        // Without mounted external storage this returns the internal data partition's free bytes
        // instead, so a nonzero result does not show that a card is present.
        PLog.d(TAG, "sdcard 没有挂载，取rom可用容量：" + getRomAvailableSize());
        return getRomAvailableSize();
    }


    public static String getMacAddress(Context context) {
        String macAddress = "";
        try {
            // 获取wifi管理器
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo.getMacAddress() != null) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
        }
        // An empty string means the connection info had no MAC or an exception occurred, including
        // a missing WifiManager.
        return macAddress;
    }


    public static String formatSize(long size) {
        String suffix = null;
        float fSize = 0;

        // Negative sizes and values under 1024 get no suffix, so 500 gives "500.00". GB is the
        // largest unit, so 2048 GB stays "2048.00GB". 1536 gives "1.50KB".
        if (size >= 1024) {
            suffix = "KB";
            fSize = size / 1024f;

            if (fSize >= 1024) {
                suffix = "MB";
                fSize /= 1024;
            }
            if (fSize >= 1024) {
                suffix = "GB";
                fSize /= 1024;
            }
        } else {
            fSize = size;
        }
        // The pattern keeps exactly two decimals and at least one integer digit, using the default
        // locale's separator; 1,536,000 bytes becomes 1500 KB, then 1.4648 MB, printed "1.46MB".
        java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
        StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }


    public static String getmetaData(Context pContext, String pKey, String pDef) {
        ApplicationInfo appInfo = null;
        String metaData = pDef;
        try {
            appInfo = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);

            // A missing bundle or key gives pDef. A present value goes through toString, so
            // integer meta-data 42 comes back as "42". A NameNotFoundException also leaves pDef.
            if (appInfo.metaData != null && appInfo.metaData.containsKey(pKey)) {
                metaData = appInfo.metaData.get(pKey).toString();
            } else {
                metaData = pDef;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static int getRotationStatus(Context pContext) {
        try {
            // 1 means auto-rotate is on and 0 that it is off; a setting that does not exist also
            // gives 0.
            return Settings.System.getInt(pContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


}
