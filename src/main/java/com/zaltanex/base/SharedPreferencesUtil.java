package com.zaltanex.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类 提供对shared_prefs文件中配置项读取、保存、删除等方法
 * 
 */
public class SharedPreferencesUtil {

	private static final String TAG = SharedPreferencesUtil.class
			.getSimpleName();

	private String mFileName = "";

	private int mMode = Context.MODE_PRIVATE;

	private Context mContext;
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor mEditor;

	/**
	 * 构造一个使用默认文件名称 默认mode：Context.MODE_PRIVATE
	 * config
	 * @param context
	 */
	public SharedPreferencesUtil(Context context) {
		this.mContext = context;
		mPreferences = this.mContext.getSharedPreferences("config",
				Context.MODE_PRIVATE);

		// One editor is created per instance and reused by every put, remove and clear. Edits made
		// through getEditor share it, so the next commit here also writes them.
		mEditor = mPreferences.edit();
		mFileName = "config";
		mMode = Context.MODE_PRIVATE;
		PLog.d(TAG, "---create SharedPreferencesUtil:name :" + mFileName
				+ ",mode :" + mMode);
	}
	
	
	
	/**
	 * 构造一个指定文件名称 mode:Context.MODE_PRIVATE
	 * @param context
	 * @param name 文件名
	 */
	public SharedPreferencesUtil(Context context, String name) {
		this.mContext = context;
		mPreferences = this.mContext.getSharedPreferences(name,
				Context.MODE_PRIVATE);

		mEditor = mPreferences.edit();

		mFileName = name;
		mMode = Context.MODE_PRIVATE;

		PLog.d(TAG, "---create SharedPreferencesUtil:name :" + mFileName
				+ ",mode :" + mMode);
	}

	/**
	 * 构造一个完全指定参数的SharedPreferencesUtil对象
	 * 
	 * @param context
	 * @param name
	 *            文件名
	 * @param mode
	 *            这里推荐使用Context.MODE_PRIVATE 或 默认参数构造函数SharedPreferencesUtil(Context
	 *            context)
	 */
	public SharedPreferencesUtil(Context context, String name, int mode) {
		this.mContext = context;
		mPreferences = this.mContext.getSharedPreferences(name, mode);

		mEditor = mPreferences.edit();

		mFileName = name;
		mMode = mode;

		PLog.d(TAG, "---create SharedPreferencesUtil:name :" + mFileName
				+ ",mode :" + mMode);
	}

	/**
	 * 保存字符串 保存到mFileName对应的文件中
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putString(String key, String value) {
		mEditor.putString(key, value);
		// commit writes synchronously and returns false if the write fails. Each put therefore
		// costs one write to disk.
		boolean res = mEditor.commit();
		// The key and the full value are written to the log.
		PLog.d(TAG, "--- put key :" + key + ", value:" + value + ", to file :"
				+ mFileName + ", result :" + res);
		return res;
	}

	/**
	 * 保存long值
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putLong(String key, Long value) {
		// The Long is unboxed here, so passing null throws NullPointerException.
		mEditor.putLong(key, value);
		boolean res = mEditor.commit();
		PLog.d(TAG, "--- put key :" + key + ", value:" + value + ", to file :"
				+ mFileName + ", result :" + res);
		return res;
	}

	/**
	 * 保存整数
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putInt(String key, int value) {
		mEditor.putInt(key, value);
		boolean res = mEditor.commit();
		PLog.d(TAG, "--- put key :" + key + ", value:" + value + ", to file :"
				+ mFileName + ", result :" + res);
		return res;
	}

	/**
	 * 保存布尔值
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean putBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value);
		boolean res = mEditor.commit();
		PLog.d(TAG, "--- put key :" + key + ", value:" + value + ", to file :"
				+ mFileName + ", result :" + res);
		return res;
	}

	/**
	 * 删除配置内容
	 * 
	 * @param key
	 * @return
	 */
	public boolean remove(String key) {
		mEditor.remove(key);
		boolean res = mEditor.commit();
		PLog.d(TAG, "--- remove key:" + key + ", from file :" + mFileName
				+ ", result:" + res);
		return res;
	}

	/**
	 * 清空配置文件内容
	 * 
	 * @return
	 */
	public boolean clear() {
		// On commit, SharedPreferences applies clear before any other pending edit on the same
		// editor, whatever order they were made in.
		mEditor.clear();
		boolean res = mEditor.commit();
		PLog.d(TAG, "--- clear file :" + mFileName + ", result :" + res);
		return res;
	}

	/**
	 * 读取long 如果key不存在，默认返回0
	 * 
	 * @param key
	 * @return 关键key对应的值
	 */
	public long getLong(String key) {
		// If the key holds a value of another type, this throws ClassCastException instead of
		// returning 0.
		return mPreferences.getLong(key, 0);
	}

	/**
	 * 读取int 如果key不存在，默认返回0
	 * 
	 * @param key
	 * @return 关键key对应的值
	 */
	public int getInt(String key) {
		return mPreferences.getInt(key, 0);
	}

	/**
	 * 读取Boolean 如果key不存在，默认返回false
	 * 
	 * @param key
	 * @return 关键key对应的值
	 */
	public boolean getBoolean(String key) {
		return mPreferences.getBoolean(key, false);
	}

	/**
	 * 读取String 如果key不存在，默认返回""
	 * 
	 * @param key
	 * @return 关键key对应的值
	 */
	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	/**
	 * 读取Long
	 * 
	 * @param key
	 *            关键key
	 * @param defaultvalue
	 *            key不存在时默认返回的值
	 * @return 匹配key的Long值， 如果key不存在，返回默认值defaultValue
	 */
	public long getLong(String key, long defaultvalue) {
		return mPreferences.getLong(key, defaultvalue);
	}

	/**
	 * 读取Int
	 * 
	 * @param key
	 *            关键key
	 * @param defaultvalue
	 *            key不存在时默认返回的值
	 * @return 匹配key的Integer值， 如果key不存在，返回默认值defaultValue
	 */
	public int getInt(String key, int defaultvalue) {
		return mPreferences.getInt(key, defaultvalue);
	}

	/**
	 * 读取Boolean
	 * 
	 * @param key
	 *            关键key
	 * @param defaultvalue
	 *            key不存在时默认返回的值
	 * @return 匹配key的Boolean值， 如果key不存在，返回默认值defaultValue
	 */
	public boolean getBoolean(String key, boolean defaultvalue) {
		return mPreferences.getBoolean(key, defaultvalue);
	}

	/**
	 * 读取String
	 * 
	 * @param key
	 *            关键key
	 * @param defaultValue
	 *            key不存在时默认返回的值
	 * @return 匹配key的String值， 如果key不存在，返回默认值defaultValue
	 */
	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	/**
	 * 返回Editor 推荐使用Editor put 值，不建议手动commit可以调用上面的put方法 其他操作也使用Editor进行
	 * 
	 * @return
	 */
	public SharedPreferences.Editor getEditor() {
		// Values put through this editor are stored only when commit or apply is called, or when
		// one of the methods above commits.
		return mEditor;
	}

	/**************************************************************************/
	//shared prefernce key
	public static final String CONFIG = "config";
    public static final String PAST_FIRST_START = "past_first_start";
}
