/*
 * Static logging facade that forwards each message to android.util.Log while isEnableLog is true.
 * While isEnableWrite is true, it also appends a timestamped line to a per-day file. Nothing in
 * this class sets isEnableWrite to true, and SetEnableLog resets it to false on every call.
 */
package com.zaltanex.base;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志打印
 */
public class PLog {

    /**
     * Formats the day part of the log file name, while myLogSdf formats the timestamp at the start
     * of each line.
     */
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 文件名格式
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static String logFileName = "androidLog.txt";
    private static String logFilePath = "/storage/emulated/0/";// 文件路径

    /**
     * Gates writeLogToFile. It starts false and is assigned only in SetEnableLog, which always
     * sets it to false.
     */
    private static boolean isEnableWrite = false;
    private static boolean isEnableLog = true;

    /**
     * 设置是否允许记录日志，同时关闭写入文件
     *
     * @param isEnable
     */
    public static void SetEnableLog(boolean isEnable) {
        isEnableLog = isEnable;
        isEnableWrite = false;
        Log.d("PLog", "是否允许日志输出:" + isEnable);
    }

    public static void d(String tag, String msg) {
        if (isEnableLog) {
            Log.d(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isEnableLog) {
            Log.e(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    /**
     * Unlike the other methods, this overload ignores isEnableLog and never writes to the file.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (isEnableLog) {
            Log.i(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isEnableLog) {
            Log.v(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isEnableLog) {
            Log.w(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (isEnableLog) {
            Log.wtf(tag, msg);
            writeLogToFile(tag, msg);
        }
    }

    private static void writeLogToFile(String tag, String msg) {

        if (isEnableWrite) {
            File dirFile;
            // The directory is logFilePath, then DeviceUtil.packageName, then "/Log". A failed
            // mkdirs is swallowed, so the FileWriter below raises an IOException, which is only
            // printed.
            String path = logFilePath + DeviceUtil.packageName + "/Log";
            dirFile = new File(path);
            if (!dirFile.exists()) {
                try {
                    dirFile.mkdirs();
                } catch (Exception e) {
                }
            }

            Date date = new Date();
            String logDate = logfile.format(date);
            String logTime = myLogSdf.format(date);
            // Each line is the full timestamp, four spaces, then tag, a colon and the message.
            String log = logTime + "    " + tag + ":" + msg;

            String filePath = "";
            FileWriter fileWriter = null;
            BufferedWriter bufWriter = null;

            // The yyyy-MM-dd day string is prepended to androidLog.txt, so each calendar day gets
            // its own file.
            filePath = path + "/" + logDate + logFileName;
            File file = new File(filePath);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            try {
                // Append mode keeps earlier lines. The file is opened and closed on every call,
                // writing exactly one line each time.
                fileWriter = new FileWriter(file, true);
                bufWriter = new BufferedWriter(fileWriter);
                bufWriter.write(log);
                bufWriter.newLine();
                bufWriter.close();
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
