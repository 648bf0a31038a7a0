package com.torsavel.base.sdk;

/**
 * 平台接入类型: Android
 *
 */
public enum EPlatformChannel {
    /**
     * The numbers are the codes that getValue() writes into callback messages; valueOf(int) must
     * list each one, or that constant decodes as TORSAVEL.
     */
    TORSAVEL(0),
    //小米
    XIAOMI(100),
    //7659
    M7659(101),

    //第一范围-DoSDK
    DOSDK(102),

    //第二范围-OV
    //vivo平台
    VIVO(202),
    //联想平台(酷派等多个子渠道)
    COOLPAD(203),
    //联想平台(酷派等多个子渠道)
    LENOVO(204),
    //4399
    M4399(205),
    //华为平台
    HUAWEI(206),

    //第三范围-BQE
    //奇虎平台
    QIHOO(207),
    //百度平台
    BAIDU(208),
    //金立平台
    GIONEE(209),
    //魅族平台
    MEIZU(210),
    //OPPO
    OPPO(211),
    //腾讯平台
    TENCENT(212),
    //UC平台
    UC(213),
    YIXIN(214),
    GOOGLE(215),
    Facebook(216),
    WECHAT(217),
    UMENG(218),

    //第四范围-小米
    XIAOMIGUANWANG(335),

    //第五范围，字节跳动
    JINRITOUTIAO(338),  // 今日头条

    //第5范围，其他
    CUSTOM_GOOGLE_FACEBOOK(340),
    /**
     * New constants go before this semicolon and also need a matching case in valueOf(int).
     */
    ;

    /**
     * Maps a numeric code back to a channel. Any code not listed, such as 1 or -5, falls back to
     * TORSAVEL instead of failing, so an unknown code looks the same as 0.
     */
    public static EPlatformChannel valueOf(int code) {
        switch (code) {
            case 0:
                return EPlatformChannel.TORSAVEL;
            case 100:
                return EPlatformChannel.XIAOMI;
            case 101:
                return EPlatformChannel.M7659;
            case 102:
                return EPlatformChannel.DOSDK;
            case 202:
                return EPlatformChannel.VIVO;
            case 203:
                return EPlatformChannel.COOLPAD;
            case 204:
                return EPlatformChannel.LENOVO;
            case 205:
                return EPlatformChannel.M4399;
            case 206:
                return EPlatformChannel.HUAWEI;
            case 207:
                return EPlatformChannel.QIHOO;
            case 208:
                return EPlatformChannel.BAIDU;
            case 209:
                return EPlatformChannel.GIONEE;
            case 210:
                return EPlatformChannel.MEIZU;
            case 211:
                return EPlatformChannel.OPPO;
            case 212:
                return EPlatformChannel.TENCENT;
            case 213:
                return EPlatformChannel.UC;
            case 214:
                return EPlatformChannel.YIXIN;
            case 215:
                return EPlatformChannel.GOOGLE;
            case 216:
                return EPlatformChannel.Facebook;
            case 217:
                return EPlatformChannel.WECHAT;
            case 218:
                return EPlatformChannel.UMENG;
            case 335:
                return EPlatformChannel.XIAOMIGUANWANG;
            case 338:
                return EPlatformChannel.JINRITOUTIAO;
            case 340:
                return EPlatformChannel.CUSTOM_GOOGLE_FACEBOOK;

            default:
                return EPlatformChannel.TORSAVEL;
        }
    }

    public int getValue() {
        return this.value;
    }

    private final int value;

    EPlatformChannel(int value) {
        this.value = value;
    }
}
