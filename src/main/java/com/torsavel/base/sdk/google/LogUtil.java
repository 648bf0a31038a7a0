/*
 * Static helpers write to Android logcat, prefixing each tag with Unity_SDK_ and each message with
 * a level label, so this layer's entries share one filterable tag prefix.
 */
package com.torsavel.base.sdk.google;

import android.util.Log;

/**
 * @ClassName LogUtil
 * @Description 基础工具，输出log
 */
public class LogUtil {

    public static void Log_Debug(String tag, String msg) {
        Log.d("Unity_SDK_" + tag, "java-调试信息----" + msg);
    }

    public static void Log_Info(String tag, String msg) {
        Log.i("Unity_SDK_" + tag, "java-流程信息----" + msg);
    }

    public static void Log_Error(String tag, String msg) {
        Log.e("Unity_SDK_" + tag, "java-错误信息----" + msg);
    }

    /**
     * Warnings go out through Log.e, so logcat shows them at error priority.
     */
    public static void Log_Warn(String tag, String msg) {
        Log.e("Unity_SDK_" + tag, "java-警告信息----" + msg);
    }
}
