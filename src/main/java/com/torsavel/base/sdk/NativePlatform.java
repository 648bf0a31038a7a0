/*
 * Base class for a platform SDK. It holds the channel, the current Activity, a callback and four
 * state flags, and it gives empty Activity lifecycle hooks and bridge methods for a subclass to
 * override. The flags and the channel can be read by anyone, but only subclasses and classes in
 * the same package can set them.
 */
package com.torsavel.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 接入SDK基类
 *
 */
public class NativePlatform {
    protected NativeCallback nativeCallback;
    private EPlatformChannel m_platformChannel;
    protected Activity m_activity;
    /**
     * All four flags start false and change only through their protected setters.
     */
    private boolean isInited;
    private boolean isLogining;
    private boolean isPaying;
    private boolean isSharing;


    public EPlatformChannel getChannel() {
        return m_platformChannel;
    }

    protected void setChannel(EPlatformChannel in) {
        m_platformChannel = in;
    }

    public boolean getInited() {
        return isInited;
    }

    protected void setInited(boolean in) {
        isInited = in;
    }

    public boolean getIsLogining() {
        return isLogining;
    }

    protected void setIsLogining(boolean in) {
        isLogining = in;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    protected void setIsSharing(boolean in) {
        isSharing = in;
    }

    public boolean getIsPaying() {
        return isPaying;
    }

    protected void setIsPaying(boolean in) {
        isPaying = in;
    }

    /**
     * The lifecycle hooks do nothing by default; a subclass overrides only those it needs.
     */
    public void onCreate(Activity activity) {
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

    //javabridge

    public void VoidMethod(final String param) {
    }

    /**
     * The bridge methods return fixed defaults unless a subclass overrides them: 0, 0L, false and
     * an empty string.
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

    /**
     * The callback forms never invoke their callback by default, so a caller waiting on one gets
     * no answer unless a subclass overrides it.
     */
    public void VoidCallbackMethod(final String param, final NativeCallback callback) {
    }

    public void IntCallbackMethod(final String param, final NativeCallback callback) {
    }

    public void BoolCallbackMethod(final String param, final NativeCallback callback) {
    }

    public void StringCallbackMethod(final String param, final NativeCallback callback) {
    }

}
