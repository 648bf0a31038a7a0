/*
 * Extends the platform base with helpers that report the outcome of an SDK action to a
 * NativeCallback as a JSON string. Each helper builds a fresh CallbackBaseInfo and sets the error
 * code for its outcome: success, app not installed, failed, cancelled, not supported or bad
 * parameter. It then adds the description, the channel code from getChannel() and the message
 * code, and passes the JSON to the callback.
 */
package com.torsavel.base.sdk;

import android.app.Activity;

import com.torsavel.base.GlobalParam;
import com.zaltanex.base.PLog;

import java.util.Map;

/**
 * 基础实现
 *
 */
public class GameSDK extends NativePlatform {
    private static final String TAG = "CatDogGameSDK";

    @Override
    public void onCreate(Activity act) {
        PLog.d(TAG, "GameSDK onCreate...");
        // Only logs, then defers to the base, whose onCreate does nothing.
        super.onCreate(act);
    }

    /**
     * 执行回调
     *
     * @param cb 回调接口
     */
    public void CallbackSuccess(EPlatformMsgID msgID, String description, NativeCallback cb) {
        // Every callback carries errorCode, errorMessage, msg_channel and msg_id.
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_Success));
        info.AddMessage("errorMessage", description);
        // The channel must have been set through setChannel before any helper runs, because
        // getValue() is called on it without a check; the channel is written as its number, for
        // example VIVO as "202".
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        // A null callback is allowed: the JSON is still built, but nothing receives it.
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }

    /**
     * Same as the three-argument form, but it also copies the entries of map into the message; map
     * must not be null, since its entries are iterated.
     */
    public void CallbackSuccess(EPlatformMsgID msgID, String des, NativeCallback callback, Map<String, String> map) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_Success));
        info.AddMessage("errorMessage", des);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        // Extra entries go in after the four standard keys, so a map key such as errorCode is
        // logged as a repeat and dropped, and the standard value stays.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            info.AddMessage(entry.getKey(), entry.getValue());
        }
        if (callback != null) {
            callback.CallbackWithString(info.ToJsonString());
        }
    }

    /**
     * 没安装 App 的回调
     *
     * @param msgID
     * @param description
     * @param cb
     */
    public void CallbackAppUninstalled(EPlatformMsgID msgID, String description, NativeCallback cb) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        // Uses ErrorCode_AppUninstalled in place of the success code; the rest of the message is
        // built the same way.
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_AppUninstalled));
        info.AddMessage("errorMessage", description);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }

    public void CallbackFailed(EPlatformMsgID msgID, String description, NativeCallback cb) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_Failed));
        info.AddMessage("errorMessage", description);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }

    public void CallbackCancel(EPlatformMsgID msgID, String description, NativeCallback cb) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_Cancel));
        info.AddMessage("errorMessage", description);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }

    public void CallbackNotSupport(EPlatformMsgID msgID, String description, NativeCallback cb) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_NotSupport));
        info.AddMessage("errorMessage", description);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }


    /**
     * 参数错误
     *
     * @param msgID  信息ID
     * @param param  参数
     * @param cb
     */
    public void CallbackErrorParam(EPlatformMsgID msgID, String param, NativeCallback cb) {
        CallbackBaseInfo info = new CallbackBaseInfo();
        info.AddMessage("errorCode", String.valueOf(GlobalParam.ErrorCode_ErrorParam));
        // The text about the bad parameter goes into errorMessage, where the other helpers put a
        // description.
        info.AddMessage("errorMessage", param);
        info.AddMessage("msg_channel", String.valueOf(getChannel().getValue()));
        info.AddMessage("msg_id", String.valueOf(msgID.getValue()));
        if (cb != null) {
            cb.CallbackWithString(info.ToJsonString());
        }
    }

}
