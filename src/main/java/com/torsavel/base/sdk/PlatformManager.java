/*
 * Holds one platform SDK and a Google payment helper behind a single shared instance, and forwards
 * Activity lifecycle events and bridge calls to that SDK. A caller gets the instance with
 * getInstance(), calls Init or Init_Google with the game Activity, and then forwards each
 * lifecycle callback and bridge call. The SDK object is created together with the manager, before
 * any Init.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zaltanex.base.PLog;
import com.torsavel.base.sdk.google.GooglePay;
import com.torsavel.base.sdk.puppets.PuppetsSDK;

/**
 * 基础实现
 *
 */
public class PlatformManager {
    public static final String TAG = "CatDogPlatformManager";
    /**
     * Fixed to a PuppetsSDK when the manager is built; every forwarding method below relies on it
     * not being null.
     */
    protected NativePlatform m_platform = new PuppetsSDK();
    protected Activity m_activity;
    protected GooglePay mGooglePay;

    // 单例模式获取唯一的PlatformManager对象.
    public static PlatformManager getInstance() {
        return PlatformManager.SingletonClassInstance.instance;
    }

    // SingletonClassInstance持有单例，写在PlatformManager类的内部
    private static class SingletonClassInstance {
        /**
         * The holder class is initialized only on the first getInstance() call, and the JVM runs
         * that initialization once even across threads, so only one manager exists.
         */
        private static final PlatformManager instance = new PlatformManager();
    }

    // 将构造函数设为私有
    private PlatformManager() {
    }

    /**
     * 初始化SDK
     *
     * @return 是否初始化成功
     */
    public boolean Init(Activity act) {
        //如果 Activity为空则不初始化
        if (act == null) {
            PLog.e(TAG, "activity 为空！");
            return false;
        }
        // Init builds a new GooglePay on every call, replacing any earlier one, and unlike
        // Init_Google it does not forward onCreate to the platform SDK.
        m_activity = act;
        mGooglePay = new GooglePay();
        mGooglePay.Init(m_activity);
        return true;
    }

    public boolean Init_Google(Activity act) {
        //如果 Activity为空则不初始化
        if (act == null) {
            PLog.e(TAG, "activity 为空！");
            return false;
        }
        m_activity = act;
        // Creates GooglePay only the first time, so a helper made by an earlier Init is kept.
        if(mGooglePay == null){
            mGooglePay = new GooglePay();
            mGooglePay.Init(m_activity);
        }
        // The SDK's onCreate runs only after the Activity and GooglePay are ready.
        onCreate(act);
        return true;
    }

    public void onCreate(Activity act) {
        m_platform.onCreate(act);
    }

    public void onStart(Activity activity) {
        m_platform.onStart(activity);
    }

    public void onPause(Activity activity) {
        m_platform.onPause(activity);
    }

    public void onStop(Activity activity) {
        m_platform.onStop(activity);
    }

    public void onResume(Activity activity) {
        m_platform.onResume(activity);
    }

    public void onDestroy(Activity activity) {
        m_platform.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        m_platform.onRestart(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        m_platform.onNewIntent(activity, intent);
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        m_platform.onSaveInstanceState(activity, bundle);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        m_platform.onConfigurationChanged(activity, newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        m_platform.onActivityResult(activity, requestCode, resultCode, intent);
    }

    public void onBackPressed(Activity activity) {
        m_platform.onBackPressed(activity);
    }

    /**
     * Returns null until Init or Init_Google has succeeded with a non-null Activity.
     */
    public GooglePay getGooglePay() {
        return mGooglePay;
    }

    //javabridge

    public void VoidMethod(final String param) {
        m_platform.VoidMethod(param);
    }

    /**
     * The bridge methods hand on to the platform SDK and return what it returns.
     */
    public int IntMethod(final String param) {
        return m_platform.IntMethod(param);
    }

    public long LongMethod(final String param) {
        return m_platform.LongMethod(param);
    }

    public boolean BoolMethod(final String param) {
        return m_platform.BoolMethod(param);
    }

    public String StringMethod(final String param) {
        return m_platform.StringMethod(param);
    }

    /**
     * The callback is passed on unchanged; whether and when it fires is up to the platform SDK.
     */
    public void VoidCallbackMethod(final String param, final NativeCallback cb) {
        m_platform.VoidCallbackMethod(param, cb);
    }

    public void IntCallbackMethod(final String param, final NativeCallback cb) {
        m_platform.IntCallbackMethod(param, cb);
    }

    public void BoolCallbackMethod(final String param, final NativeCallback cb) {
        m_platform.BoolCallbackMethod(param, cb);
    }

    public void StringCallbackMethod(final String param, final NativeCallback cb) {
        m_platform.StringCallbackMethod(param, cb);
    }

}
