/*
 * Unity host activity that other activities extend. onCreate sets up full-screen cutout handling,
 * the clipboard helper, the log switch and device info, then stores itself in a static field so
 * code without a reference can reach it through BaseActivityInstance. Each lifecycle, intent,
 * result, back, configuration and save-state callback runs the superclass version and then
 * forwards the same call to the PlatformManager singleton. The remaining public methods are thin
 * helpers for network state, locale, metadata values, clipboard, local notifications, version and
 * vibration. Several of them catch exceptions and return a fallback value instead of throwing.
 */
package com.torsavel.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Window;

import com.zaltanex.base.ClipboardUtil;
import com.zaltanex.base.DeviceUtil;
import com.zaltanex.base.DisplayCutoutManager;
import com.zaltanex.base.NetworkUtil;
import com.zaltanex.base.NotificationUtil;
import com.zaltanex.base.NotifyObject;
import com.zaltanex.base.PLog;
import com.zaltanex.base.Util;
import com.torsavel.base.sdk.PlatformManager;
import com.torsavel.base.sdk.google.GooglePay;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Hashtable;
import java.util.Locale;

public class BaseActivity extends UnityPlayerActivity
{
	private	static	final	String	TAG = "CatDogBaseActivity";
	/**
	 * Set in onCreate just after super.onCreate, and overwritten by each later instance; it is
	 * null until the first onCreate runs.
	 */
	public static BaseActivity mBaseActivityInstance = null;
	private Hashtable<String, Boolean> mFileTable = new Hashtable<>();
	private ClipboardUtil mClipboardUtil = new ClipboardUtil();

	/**
	 * Returns the stored field even when it is null and only logs an error, so callers must check
	 * for null themselves.
	 */
	public static BaseActivity BaseActivityInstance() {
		if (mBaseActivityInstance == null) {
			PLog.e(TAG, "mBaseActivityInstance 为空！");
		}
		return mBaseActivityInstance;
	}

	protected PlatformManager m_PlatformManager = null;
	/**
	 * Init_Google is called with this activity on every call, before the singleton is returned, so
	 * repeated calls repeat that call.
	 */
	public PlatformManager getGoogleManager()
	{
		PLog.d(TAG, "获取PlatformManager Init_Google...");
		PLog.d(TAG, "在这里初始化 PlatformManager Init_Googles, 保证调用的是Unity主线程");
		PlatformManager.getInstance().Init_Google(this);
		return PlatformManager.getInstance();
	}
	/**
	 * Runs the same Init_Google call as getGoogleManager, then returns the GooglePay object held
	 * by the singleton.
	 */
	public GooglePay getGooglePay() {
		PLog.d(TAG, "获取PlatformManager Init_Google...");
		PLog.d(TAG, "在这里初始化 PlatformManager Init_Googles, 保证调用的是Unity主线程");
		PlatformManager.getInstance().Init_Google(this);
		return PlatformManager.getInstance().getGooglePay();
	}
	
	@Override
	protected	void		onCreate(Bundle savedInstanceState)
	{
		PLog.d(TAG, "BaseActivity onCreate...");
		// A window feature has to be requested before any content view is set, so this request and
		// the cutout setup run ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayCutoutManager.Init(this);
		DisplayCutoutManager.openFullScreenModel();
		
		super.onCreate(savedInstanceState);
		mBaseActivityInstance = this;
		mClipboardUtil.Init(this);
		
		//设置日志开关
		int logEnabled = Util.getMetaInt(this,GlobalParam.CUSTOM_ENABLE_LOG, 1);
		PLog.d(TAG,"是否允许日志:" +logEnabled);
		// A meta value of 1, or no value at all (the default is 1), turns logging on; any other
		// value, e.g. 0, turns it off. The debug line above runs under whatever log state PLog had
		// before this point.
		if(logEnabled == 1)
		{
			PLog.SetEnableLog(true);
		}
		else
		{
			PLog.SetEnableLog(false);
		}
		
		DeviceUtil.init(this);
	}

	/**
	 * This callback and each one below call the superclass first, then PlatformManager's matching
	 * method with this activity.
	 */
	@Override
    public void onStart()
    {
        super.onStart();
        PlatformManager.getInstance().onStart(this);
    }
	
	@Override
    public void onStop()
    {
        super.onStop();
        PlatformManager.getInstance().onStop(this);
    }
	
	@Override
    public void onResume()
    {
        super.onResume();
        PlatformManager.getInstance().onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        PlatformManager.getInstance().onPause(this);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        PlatformManager.getInstance().onRestart(this);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cutout resources are released before PlatformManager receives onDestroy.
        DisplayCutoutManager.Release(this);
        PlatformManager.getInstance().onDestroy(this);
    }
    
    @Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		PlatformManager.getInstance().onNewIntent(this, intent);
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PlatformManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
    
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
		PlatformManager.getInstance().onBackPressed(this);
	}
    
    @Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		PlatformManager.getInstance().onConfigurationChanged(this,newConfig);
		
	}
    
    @Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		PlatformManager.getInstance().onSaveInstanceState(this,outState);
	}

	/**
	 * If NetworkUtil throws, the result is false, the same as when no network is found.
	 */
	public boolean isNetworkAvailable()
	{
		boolean bRet = false;
		try
		{
			bRet = NetworkUtil.isNetworkAvailable(this);
			PLog.d(TAG,"网络是否可用:" + bRet);
		}
		catch (Exception ex)
		{
			PLog.d(TAG,"获取网络是否可用发生错误:" + ex.getMessage());
			ex.printStackTrace();
		}
		return bRet;
	}

	/**
	 * Joins language and country with a dash, e.g. en-US. With no country set, the result ends in
	 * a bare dash, e.g. en-. If reading the configuration throws, an empty string is returned.
	 */
	public	String	GetLanguageString()
	{
		String ret = "";
		try
		{
			Locale locale = this.getResources().getConfiguration().locale;
			ret = locale.getLanguage() + "-" + locale.getCountry();
			PLog.d(TAG,"language:" + ret);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return ret;
	}

	public	boolean	isNotchScreen()
	{
		boolean ret = false;
		try
		{
			// On an exception the method reports false, i.e. not a notch screen.
			ret = DisplayCutoutManager.getIsNotchScreen();
			PLog.d(TAG,"是否是异形屏:" + ret);
		}
		catch (Exception ex)
		{
			PLog.d(TAG,"获取是否是异形屏发生错误:" + ex.getMessage());
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * This reader and the int and boolean ones below pass dataTitle and defaultValue to the
	 * matching Util meta getter. If that getter throws, defaultValue is returned unchanged.
	 */
	public	String GetDefaultDataString(String dataTitle, String defaultValue)
	{
		String ret;
		PLog.d(TAG,"获取自定义String类型数据：" + dataTitle);
		try
		{
			ret = Util.getMetaString(this,dataTitle, defaultValue);
			PLog.d(TAG,"获取到的String数据：" + ret);
		}
		catch (Exception ex)
		{
			ret = defaultValue;
			PLog.d(TAG,"获取自定义String类型数据发生错误:" + ex.getMessage());
			ex.printStackTrace();
		}
		return ret;
	}

	public	int GetDefaultDataInt(String dataTitle, int defaultValue)
	{
		int ret;
		PLog.d(TAG,"获取自定义int类型数据：" + dataTitle);
		try
		{
			ret = Util.getMetaInt(this,dataTitle, defaultValue);
			PLog.d(TAG,"获取到的int数据：" + ret);
		}
		catch (Exception ex)
		{
			ret = defaultValue;
			PLog.d(TAG,"获取自定义int类型数据发生错误:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		return ret;
	}

	public boolean GetDefaultDataBool(String dataTitle, boolean defaultValue)
	{
		boolean ret;
		PLog.d(TAG,"获取自定义boolean类型数据：" + dataTitle);
		try
		{
			ret = Util.getMetaBoolean(this,dataTitle, defaultValue);
			PLog.d(TAG,"获取到的boolean数据：" + ret);
		}
		catch (Exception ex)
		{
			ret = defaultValue;
			PLog.d(TAG,"获取自定义boolean类型数据发生错误:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		return ret;
	}

	//是否支持剪切板的复制
	public	boolean	CopyToClipboard(String text)
	{
		PLog.d(TAG,"复制到剪切板：" + text);

		return mClipboardUtil.CopyToClipboard(text);
	}

	// 是否可从剪切板获取文本
	public String PasteFromClipboard() {
		PLog.d(TAG,"从剪切板粘贴");
		return mClipboardUtil.PasteFromClipboard();
	}

	// 清空剪切板
	public	void	ClearClipboard()
	{
		PLog.d(TAG,"清空剪切板");
		mClipboardUtil.ClearClipboard();
	}

	//设置本地推送
	public	void	SetNotifaction(int type, int _timeToSend, String _title, String _subtext, String _content, boolean _beRepeating)
	{
		// TIMER_ACTION is built from the package name only for the log line below and is not
		// passed to NotificationUtil.
		final String TIMER_ACTION = getApplicationInfo().packageName + ".TIMER_ACTION";
		PLog.d(TAG,"本地推送:" + "type:" + type + ", delayMs:" + _timeToSend + ", title:" + _title + ", subtext:" + _subtext + ", content:" + _content + ", beRepeating:" + _beRepeating + ", TIMER_ACTION:" + TIMER_ACTION);

		// Looks up the app_icon mipmap by name; getIdentifier returns 0 when no such resource
		// exists.
		int icon_id = getResources().getIdentifier("app_icon", "mipmap", getPackageName());
		final long firsttime = System.currentTimeMillis();
		PLog.i(TAG, "icon" +  icon_id);

		NotifyObject notifyObject = new NotifyObject();
		// Stores this object's runtime class, so a subclass such as GameActivity passes its own
		// class rather than BaseActivity.
		notifyObject.activityClass = getClass();
		notifyObject.type = type;
		notifyObject.title = _title;
		notifyObject.subText = _subtext;
		notifyObject.content = _content;
		// _timeToSend is taken as seconds: it is multiplied by 1000 and added to the current time
		// in milliseconds. For example, 60 gives a first time 60000 ms after now.
		notifyObject.firstTime = firsttime + _timeToSend * 1000;
		notifyObject.icon = icon_id;

		NotificationUtil.notifyByAlarm(this, notifyObject, _beRepeating);
	}

	//清除所有本地推送
	public	void	ClearAllNotifaction()
	{
		// cancelAll removes every notification this app has posted through the
		// NotificationManager.
		PLog.d(TAG,"清除所有本地推送...");
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	//获取iconpath
	public	String	getIconPath()
	{
		return	Util.getAppIconPath(this);
	}

	/**
	 * Returns this package's versionName. When that name is null or empty, the result is "0.0.1".
	 * When the package lookup throws, the result is an empty string.
	 */
	public	String	GetVersion()
	{
		String	oVersion = "";

		try
		{
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(),0);
			oVersion = packageInfo.versionName;
			if (oVersion == null || oVersion.length() <= 0)
			{
				return "0.0.1";
			}
		}
		catch (Exception exception)
		{
			PLog.d(TAG,"VersionInfo Exception：" + exception.getMessage());
		}

		return oVersion;
	}

	//震动一次
	public	void	VibrateOnce(int length,int amplitude)
	{
		// createOneShot takes length in milliseconds and an amplitude from 1 to 255, or
		// VibrationEffect.DEFAULT_AMPLITUDE. Other values make it throw, and VibrationEffect needs
		// API level 26 or higher.
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VibrationEffect.createOneShot(length, amplitude));
	}
	
}
