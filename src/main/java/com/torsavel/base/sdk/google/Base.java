/*
 * Shared helpers for platform SDK bridges: finding the host activity, handing result strings back
 * to the game through a registered NativeCallback on the main thread, and converting between JSON
 * text and Java lists and maps. getActivity fills unityActivity and context by reflection on first
 * use, while Init sets both directly; subclasses read these fields afterwards. The JSON helpers
 * are synchronized on the instance and catch parse errors, returning empty or partial results
 * instead of throwing.
 */
package com.torsavel.base.sdk.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.torsavel.base.sdk.NativeCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Base {
    /**
     * Cached host activity, also set by Init; once it is non-null, getActivity returns it without
     * reflecting again.
     */
    protected Activity unityActivity = null;
    protected Context context = null;
    /**
     * Set only through SetCallBack; both CallUnity overloads fail while it is null.
     */
    protected NativeCallback callback = null;

    /**
     * Reads the currentActivity field of the Unity player class by reflection, caches it and
     * mirrors it into context. On any of the three reflective failures it logs and returns the
     * current value, which then stays null.
     */
    Activity getActivity() {
        if (unityActivity != null) {
            return unityActivity; // 已经获取过了，直接返回
        }
        try {
            Class<?> playerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field unityField = playerClass.getDeclaredField("currentActivity");
            unityActivity = (Activity) unityField.get(playerClass);
            context = unityActivity;
            LogUtil.Log_Info("Android-Base-getActivity", "获取 unityPlayer activity 成功");
        } catch (ClassNotFoundException e) {
            LogUtil.Log_Error("Android-Base-getActivity", "获取 unityPlayer activity 失败");
            System.out.println(e.getMessage());
        } catch (NoSuchFieldException e) {
            LogUtil.Log_Error("Android-Base-getActivity", "获取 unityPlayer activity 失败");
            System.out.println(e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.Log_Error("Android-Base-getActivity", "获取 unityPlayer activity 失败");
            System.out.println(e.getMessage());
        }
        return unityActivity;
    }

    /**
     * A null argument is rejected and the previous callback kept, so passing null never clears a
     * registered callback.
     */
    public void SetCallBack(NativeCallback mCallback) {
        if (mCallback == null) {
            LogUtil.Log_Error("Android-Base-SetCallBack", "设置回调为null");
            return;
        }
        callback = mCallback;
        LogUtil.Log_Debug("Android-Base-SetCallBack", "已设置回调");
    }

    /**
     * Serializes the map to a JSON object and posts delivery to the main looper, so the callback
     * runs on the UI thread after this returns; true means only that delivery was queued. Returns
     * false without posting when no callback is registered.
     */
    public boolean CallUnity(Map<String, String> map) {
        if (callback == null) {
            LogUtil.Log_Error("Android-Base-CallUnity", "callback 为 null 回调给unity 失败");
            return false;
        }
        String result = getJsonString(map);
        // The text was built before posting, so later changes to the map do not affect what is
        // delivered.
        new Handler(Looper.getMainLooper()).post(() -> callback.CallbackWithString(result));
        LogUtil.Log_Debug("Android-Base-CallUnity", result);
        return true;
    }

    /**
     * Same as the map overload, but the string is delivered unchanged.
     */
    public boolean CallUnity(String ret) {
        if (callback == null) {
            LogUtil.Log_Error("Android-Base-CallUnity", "callback 为 null 回调给unity 失败");
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.CallbackWithString(ret));
        LogUtil.Log_Debug("Android-Base-CallUnity", ret);
        return true;
    }

    public synchronized String getJsonString(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * Builds a JSON array of the strings in list order; a null list gives the empty string rather
     * than an empty array.
     */
    public synchronized String getJsonString(List<String> list) {
        if (list == null) {
            return "";
        }
        JSONArray jsArr = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsArr.put(list.get(i));
        }
        return jsArr.toString();
    }

    /**
     * Parses src as a JSON array, taking string elements as they are and nested objects as their
     * serialized text. At the first element of any other kind it logs and returns the items
     * gathered so far; a parse failure returns an empty list. Example: ["a",{"b":1},2] gives "a"
     * and {"b":1}.
     */
    public synchronized List<String> GetJsonList(String src) {
        List<String> retList = new ArrayList<String>();
        try {
            JSONArray ja = new JSONArray(src);
            for (int i = 0; i < ja.length(); i++) {
                Object obj = ja.get(i);
                if (obj instanceof JSONObject) {
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo != null) {
                        retList.add(jo.toString());
                    }
                } else if (obj instanceof String) {
                    retList.add((String) obj);
                } else {
                    LogUtil.Log_Info("JAVA_SDK", "str to json Fail src:" + src);
                    return retList;
                }
            }
        } catch (Exception e) {
            LogUtil.Log_Info("JAVA_SDK", "str to json Fail src:" + src + "exception:" + e.getMessage());
        }
        return retList;
    }

    /**
     * Reads a flat JSON object whose values are integers. A value that is not an Integer throws
     * ClassCastException, caught below, so the map keeps only keys read before it; unparseable
     * text gives an empty map.
     */
    public synchronized Map<String, Integer> GetJsonMap(String src) {
        Map<String, Integer> dataMap = new HashMap();
        try {
            JSONObject dataJson = new JSONObject(src);
            for (Iterator iterator = dataJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                dataMap.put(key, (Integer) dataJson.get(key));
            }
        } catch (Exception e) {
            LogUtil.Log_Info("JAVA_SDK", "str to json Fail src:" + src + "exception:" + e.getMessage());
        }
        return dataMap;
    }

    /**
     * Like GetJsonMap but stores each value through toString, so numbers, nested objects and
     * arrays all become text, e.g. {"a":1,"b":[2]} gives a="1" and b="[2]".
     */
    public synchronized Map<String, String> GetJsonMapStr(String src) {
        Map<String, String> dataMap = new HashMap();
        try {
            JSONObject dataJson = new JSONObject(src);
            for (Iterator iterator = dataJson.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                dataMap.put(key, dataJson.get(key).toString());
            }
        } catch (Exception e) {
            LogUtil.Log_Info("JAVA_SDK", "GetJsonMapStr str to json Fail src:" + src + "exception:" + e.getMessage());
        }
        return dataMap;
    }

    /**
     * Returns a JSONObject or null. Text not starting with '{' is first cut down by
     * getJsonStrFromNetData; an empty cut yields null, and a parse error is printed and yields
     * null.
     */
    public synchronized JSONObject getJsonObject(String jsonStr) {
        JSONObject result = null;
        try {
            // An object text is parsed whole, since cutting it to its inner array would fail.
            String json = jsonStr.trim().startsWith("{") ? jsonStr : getJsonStrFromNetData(jsonStr);
            // An empty string here means the bracket cut found no span; parsing it would throw, so
            // result stays null.
            if (!json.isEmpty())
                result = new JSONObject(json);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts text to the span from its first '[' to its last ']' inclusive, e.g. "data=[1,2] end"
     * gives "[1,2]". Text with neither bracket comes back unchanged; text whose brackets form no
     * such span, like "]x[" or "[abc", gives the empty string.
     */
    public synchronized String getJsonStrFromNetData(String text) {
        String retString = text;

        if (!retString.contains("[") && !retString.contains("]")) {
            return text;
        }

        String subString = "";
        int startIndex = retString.indexOf("[");
        int endIndex = retString.lastIndexOf("]");

        if (startIndex >= 0 && endIndex > startIndex) {
            subString = retString.substring(startIndex, endIndex + 1);
        }

        return subString;
    }

    /**
     * Sets the activity directly, so a later getActivity returns it without reflection.
     */
    public void Init(Activity activity) {
        unityActivity = activity;
        context = activity;
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy() {

    }
}
