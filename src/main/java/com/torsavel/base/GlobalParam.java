/*
 * Shared constants for the base layer: metadata key names (CUSTOM_ENABLE_LOG is read by
 * BaseActivity.onCreate), log tags, error codes, network-type codes and Google-related settings.
 * The four settings near the end are overwritten from native code through JniUtils.GetStatic in
 * the static block. That block runs when the class is first initialized, so any other code that
 * reads these fields sees the loaded values.
 */
package com.torsavel.base;

import com.zaltanex.base.JniUtils;

public class GlobalParam
{
	////////////////////////////////////////////////////////////
	//默认数据
	public static final String CUSTOM_DEBUG = "CUSTOM_DEBUG";					//是否开启调试日志
	public static final String CUSTOM_CHANNEL = "CUSTOM_CHANNEL";				//程序渠道号
	
	////////////////////////////////////////////////////////////////
	// 通用参数
	public	static	final	String	LOG_EVENT_PREFIX = "PG_";
	public static final String CUSTOM_UMENG_APPID = "CUSTOM_UMENG_APPID";	//友盟appid
	public static final String CUSTOM_ENABLE_CHUANSHANJIA = "CUSTOM_ENABLE_CHUANSHANJIA";	//是否集成穿山甲
	public static final String CUSTOM_CHUANSHANJIA_APPID = "CUSTOM_CHUANSHANJIA_APPID";		//集成穿山甲appid
	public static final String CUSTOM_ENABLE_LOG = "CUSTOM_ENABLE_LOG";					//是否允许日志
	public static final String CUSTOM_ENABLE_UMENGSOCIAL = "CUSTOM_ENABLE_UMENGSOCIAL";	//是否集成友盟社交
	public static final String LOG_TAG = "CatDog";
	public static String ChuanShanJia_AppId = "YOUR_CHUANSHANJIA_APP_ID";
	
	// ErrorCode
	public static final int ErrorCode_Success = 0;
	/**
	 * Error codes run from 0 to 6 with no gaps, and 0 alone means success.
	 */
	public static final int ErrorCode_AppUninstalled = 1;
	public static final int ErrorCode_Failed = 2;
	public static final int ErrorCode_Cancel = 3;
	public static final int ErrorCode_NotSupport = 4;
	public static final int ErrorCode_ErrorParam = 5;
	public static final int ErrorCode_ErrorNoPlatform = 6;

	
	// 网络类型
	public	static	final	int enNetworkType_NotConnect = 0; //无网络
	/**
	 * Network types run from 0 to 5; 0 means no connection and 5 covers any type not listed.
	 */
	public	static	final	int enNetworkType_WIFI = 1; //wifi
	public	static	final	int enNetworkType_2G = 2; //2g
	public	static	final	int enNetworkType_3G = 3; //3g
	public	static	final	int enNetworkType_4G = 4; //4g
	public	static	final	int enNetworkType_UnKnown = 5;//其他
	
	
	// 微信相关常量
	public static final String WeChatAppID = "YOUR_WECHAT_APP_ID";
	public static final String WeChatKey = "";
	public static final String WeChatAppSecret = "YOUR_WECHAT_APP_SECRET";
	public static final String WeChatPartnerID = "";
	public static final String WeChatPackageValue = "Sign=WXPay";
	
	public static String SHA1Signature = "";
	public static String GoogleServerClientId = "";
	public static int	Google_RC_SIGN_IN = 0;
	public static String Google_BASE_64_ENCODED_PUBLIC_KEY = "";
	
	// 从原生层读取配置
	static
	{
		// Each key passed to GetStatic is the same as the name of the field it fills.
		SHA1Signature = JniUtils.GetStatic("SHA1Signature");
		GoogleServerClientId = JniUtils.GetStatic("GoogleServerClientId");
		// Integer.parseInt throws NumberFormatException if the native value is not a decimal int.
		// That exception fails initialization of the whole class with ExceptionInInitializerError.
		Google_RC_SIGN_IN = Integer.parseInt(JniUtils.GetStatic("Google_RC_SIGN_IN"));
		Google_BASE_64_ENCODED_PUBLIC_KEY = JniUtils.GetStatic("Google_BASE_64_ENCODED_PUBLIC_KEY");
	}
	
}
