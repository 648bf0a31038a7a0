package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zaltanex.base.PLog;
import com.torsavel.base.sdk.google.GooglePay;

/**
 * 基础实现
 *
 */
public class PlatformManager {
    public static final String TAG = "CatDogPlatformManager";
    protected NativePlatform m_platform;
    protected Activity m_activity;
    protected GooglePay mGooglePay;

    // 单例模式获取唯一的PlatformManager对象.
    public static PlatformManager getInstance() {
        // The holder class is initialised on the first getInstance() call, and JVM class
        // initialisation makes that creation happen exactly once across threads.
        return PlatformManager.SingletonClassInstance.instance;
    }

    // SingletonClassInstance持有单例，写在PlatformManager类的内部
    private static class SingletonClassInstance {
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
        // Init always replaces any existing GooglePay object and does not call onCreate, unlike
        // Init_Google.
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
        // An existing GooglePay is reused, so GooglePay.Init runs only when the object is created
        // and keeps the activity it was given then.
        if(mGooglePay == null){
            mGooglePay = new GooglePay();
            mGooglePay.Init(m_activity);
        }
        onCreate(act);
        return true;
    }

    public void onCreate(Activity act) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onBackPressed(Activity activity) {
    }

    /**
     * Null until Init or Init_Google has succeeded.
     */
    public GooglePay getGooglePay() {
        return mGooglePay;
    }

    //javabridge

    public void VoidMethod(final String param) {
    }

    /**
     * These bridge stubs return fixed defaults of 0, 0L, false or an empty string.
     */
    public int IntMethod(final String param) {
        return 0;
    }

    public long LongMethod(final String param) {
        return 0L;
    }

    public boolean BoolMethod(final String param) {
        return false;
    }

    public String StringMethod(final String param) {
        return "";
    }

    public void VoidCallbackMethod(final String param, final NativeCallback cb) {
    }

    public void IntCallbackMethod(final String param, final NativeCallback cb) {
    }

    public void BoolCallbackMethod(final String param, final NativeCallback cb) {
    }

    public void StringCallbackMethod(final String param, final NativeCallback cb) {
    }

}
