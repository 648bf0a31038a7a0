/*
 * GameSDK subclass that tags itself with the TORSAVEL channel on construction and otherwise
 * delegates to the base class, adding debug logs; string callbacks are logged and forwarded
 * unchanged.
 */
package com.torsavel.base.sdk.puppets;

import android.app.Activity;

import com.zaltanex.base.PLog;
import com.torsavel.base.sdk.EPlatformChannel;
import com.torsavel.base.sdk.GameSDK;
import com.torsavel.base.sdk.NativeCallback;

public class PuppetsSDK extends GameSDK {
    private static final String TAG = "CatDogPuppetsSDK";

    public PuppetsSDK(){
        PLog.d(TAG,"初始化PUPPETSGAME SDK...");
        setChannel(EPlatformChannel.TORSAVEL);
    }

    @Override
    public void onCreate(Activity activity) {
        PLog.d(TAG,"torsavel oncreate...");
        super.onCreate(activity);
        // The base onCreate has already run even for a null activity; returning here only skips
        // storing it, leaving m_activity unchanged.
        if(activity==null) {
            PLog.d(TAG,"activity is null...");
            return;
        }
        m_activity = activity;
    }

    @Override
    public void StringCallbackMethod(String msg, NativeCallback cb) {
        PLog.d(TAG, "StringCallbackMethod:" + msg);
        super.StringCallbackMethod(msg, cb);
    }
}
