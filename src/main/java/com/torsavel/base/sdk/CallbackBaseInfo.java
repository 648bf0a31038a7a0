/*
 * Collects string key-value pairs for one callback and turns them into a JSON string with
 * JsonHelper; callers add fields first, then call ToJsonString.
 */
package com.torsavel.base.sdk;

import com.zaltanex.base.JsonHelper;
import com.zaltanex.base.PLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口回调基类信息
 *
 */
public class CallbackBaseInfo {
    public static final String TAG = "CatDogCallbackBaseInfo";
    private Map<String, String> m_message;

    public CallbackBaseInfo() {
        m_message = new HashMap<String, String>();
    }

    public void AddMessage(String k, String v) {
        // The first value stored for a key wins; a repeat is only logged and dropped, never
        // overwrites.
        if (m_message.containsKey(k)) {
            PLog.d(TAG, "字段重复添加:" + k);
        } else {
            m_message.put(k, v);
        }
    }

    public void ClearMessage() {
        m_message.clear();
    }

    public String ToJsonString() {
        return JsonHelper.getJsonString(m_message);
    }
}
