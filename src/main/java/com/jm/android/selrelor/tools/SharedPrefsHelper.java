/*
 * Keeps integer counters in a private preference file. getInstance builds the single instance and
 * opens the file, and the static incrementCount and isBelowCount then read and write through the
 * shared prefs field.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

	// 存放配置信息的对象
	private static SharedPreferences prefs = null;
	/**
	 * Created once, so later getInstance calls ignore their context argument.
	 */
	private static SharedPrefsHelper instance = null;
	private Context context = null;

	private SharedPrefsHelper(Context context) {
		this.context = context;
		// SHAREDPREFERENCE_NAME是自定义的配置文件名;
		prefs = this.context.getSharedPreferences(
				"SHAREDPREFERENCE_NAME", Context.MODE_PRIVATE);
	}

	public static synchronized SharedPrefsHelper getInstance(
			Context context) {
		if (instance == null)
			instance = new SharedPrefsHelper(context);
		return instance;
	}

	/**
	 * 实现增加整数值的方法
	 * 
	 * @param key
	 *            待增加其值的键取值
	 */
	public static void incrementCount(String key) {
		// prefs is set only in the constructor, so getInstance must run before this; otherwise
		// prefs is still null.
		SharedPreferences.Editor editor = prefs.edit();
		// A missing key reads as 0, so the first call stores 1.
		int count = prefs.getInt(key, 0);
		editor.putInt(key, count + 1);// 存入
		editor.commit();
	}

	/**
	 * 判断目前key的值是否小于count
	 * 
	 * @param key
	 *            比较其值的键
	 * @param count
	 *            数值
	 * @return
	 */
	public static boolean isBelowCount(String key, int count) {
		// With a stored value of 2 and count 3 this returns true; with a stored value of 3 it
		// returns false.
		int value = prefs.getInt(key, 0);
		if (value < count)
			return true;
		return false;
	}
}
