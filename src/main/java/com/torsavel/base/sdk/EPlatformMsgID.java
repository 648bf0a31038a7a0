/*
 * Numbers each kind of platform message, from SDK actions such as init, login and pay to the
 * generic bridge calls, and converts between a constant and its code. getValue() gives the code
 * that callbacks write into msg_id, and valueOf(int) reads such a code back. Both directions must
 * list the same numbers, or a constant read back from its own code turns into eInfoMsgID_Unknown.
 */
package com.torsavel.base.sdk;

/**
 * 平台消息
 *
 */
public enum EPlatformMsgID {
    //未知消息
    eInfoMsgID_Unknown(-1),
    //SDK初始化
    eInfoMsgID_SDKInit(100),
    //SDK退出
    eInfoMsgID_SDKExit(200),
    //SDK登入
    eInfoMsgID_SDKLogin(300),
    //SDK登出
    eInfoMsgID_SDKLogout(400),
    //SDK支付
    eInfoMsgID_SDKPay(500),
    //SDK上传信息
    eInfoMsgID_SDKUpload(600),
    //SDK分享
    eInfoMsgID_SDKShare(700),
    //消耗产品
    eInfoMsgID_SDKConsumeProduct(800),
    //查询产品信息
    eInfoMsgID_SDKQuerySkuDetails(900),
    //查询购买的历史订单记录
    eInfoMsgID_SDKQueryPurchaseHistory(1000),
    //绑定账号
    eInfoMsgID_SDKBinding(1100),

    //通用方法
    //返回值为空回调
    eInfoMsgID_VoidMethod(2600),
    //返回值为整数回调
    eInfoMsgID_IntMethod(2700),
    //返回值为长整数回调
    eInfoMsgID_LongMethod(2800),
    //返回值为布尔值回调
    eInfoMsgID_BoolMethod(2900),
    //返回值为字符串回调
    eInfoMsgID_StringMethod(3000),

    //通用方法有回调
    //返回值为空
    eInfoMsgID_VoidCallbackMethod(3100),
    //返回值为整数
    eInfoMsgID_IntCallbackMethod(3200),
    //返回值为布尔值
    eInfoMsgID_BoolCallbackMethod(3300),
    //返回值为字符串
    eInfoMsgID_StringCallbackMethod(3400);

    /**
     * Reads a code back through a switch rather than by searching values(), so each new constant
     * needs its own case here; for example 500 gives eInfoMsgID_SDKPay.
     */
    public static EPlatformMsgID valueOf(int code) {
        switch (code) {
            case -1:
                return EPlatformMsgID.eInfoMsgID_Unknown;
            case 100:
                return EPlatformMsgID.eInfoMsgID_SDKInit;
            case 200:
                return EPlatformMsgID.eInfoMsgID_SDKExit;
            case 300:
                return EPlatformMsgID.eInfoMsgID_SDKLogin;
            case 400:
                return EPlatformMsgID.eInfoMsgID_SDKLogout;
            case 500:
                return EPlatformMsgID.eInfoMsgID_SDKPay;
            case 600:
                return EPlatformMsgID.eInfoMsgID_SDKUpload;
            case 700:
                return EPlatformMsgID.eInfoMsgID_SDKShare;
            case 800:
                return EPlatformMsgID.eInfoMsgID_SDKConsumeProduct;
            case 900:
                return EPlatformMsgID.eInfoMsgID_SDKQuerySkuDetails;
            case 1000:
                return EPlatformMsgID.eInfoMsgID_SDKQueryPurchaseHistory;
            case 1100:
                return EPlatformMsgID.eInfoMsgID_SDKBinding;

            // The generic bridge codes start at 2600, well after the last SDK action code, 1100.
            case 2600:
                return EPlatformMsgID.eInfoMsgID_VoidMethod;
            case 2700:
                return EPlatformMsgID.eInfoMsgID_IntMethod;
            case 2800:
                return EPlatformMsgID.eInfoMsgID_LongMethod;
            case 2900:
                return EPlatformMsgID.eInfoMsgID_BoolMethod;
            case 3000:
                return EPlatformMsgID.eInfoMsgID_StringMethod;

            case 3100:
                return EPlatformMsgID.eInfoMsgID_VoidCallbackMethod;
            case 3200:
                return EPlatformMsgID.eInfoMsgID_IntCallbackMethod;
            case 3300:
                return EPlatformMsgID.eInfoMsgID_BoolCallbackMethod;
            case 3400:
                return EPlatformMsgID.eInfoMsgID_StringCallbackMethod;
            // Any code not listed, such as 0 or 150, maps to eInfoMsgID_Unknown, the same result
            // as -1, so a caller cannot tell an unlisted code from an explicit -1.
            default:
                return EPlatformMsgID.eInfoMsgID_Unknown;
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Set once per constant by the constructor and never changed, so getValue() gives the same
     * number on every call.
     */
    private final int value;

    EPlatformMsgID(int value) {
        this.value = value;
    }
}
