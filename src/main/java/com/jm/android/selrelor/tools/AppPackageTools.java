/*
 * Static helpers that ask the PackageManager about a package: its versionCode, its versionName, or
 * whether it is installed. All three share one shape. A null context or empty name returns a
 * sentinel at once. Otherwise getPackageInfo is called, and the package name and both version
 * fields are logged through SelreLorLogMng. A NameNotFoundException is logged as a warning and
 * turned into the same sentinel: -1, null or false.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

public class AppPackageTools {
	/**
	 * Log tag passed to every SelreLorLogMng call in this class.
	 */
	public static final String TAG = "AppPackageTools";
	public AppPackageTools() {
	}
	
	/**
	 * 获取packageName的versionCode
	 * <p>如果packageName异常或者context为null，则返回-1</p>
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static int getAppVersionCode(final Context context, final String packageName){
		if(context == null|| TextUtils.isEmpty(packageName)){
			return -1;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		int versionCode = -1;
		try {
			// GET_ACTIVITIES also fills the activity list, which is not read; only versionCode and
			// versionName are used.
			pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,packageName="+packageName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionName="+pi.versionName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionCode="+pi.versionCode);
			// -1 survives only when the input is rejected or the lookup throws.
			versionCode = pi.versionCode;
		} catch (NameNotFoundException e) {
			SelreLorLogMng.getInstance().w(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}
		return versionCode;
	}
	/**
	 * 获取packageName的versionName
	 * <p>如果packageName异常或者context为null，则返回null</p>
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getAppVersionName(final Context context, final String packageName){
		if(context == null|| TextUtils.isEmpty(packageName)){
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		String versionName = null;
		try {
			pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,packageName="+packageName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionName="+pi.versionName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionCode="+pi.versionCode);
			// null is returned both for rejected input and for a package that is not found, so
			// callers cannot tell the two apart.
			versionName = pi.versionName;
		} catch (NameNotFoundException e) {
			SelreLorLogMng.getInstance().w(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}
		return versionName;
	}
	
	/**
	 * 判断packageName包是否安装在设备中
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppExist(final Context context, final String packageName){
		if(context == null|| TextUtils.isEmpty(packageName)){
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			// Any successful lookup counts as installed; the returned info is only logged.
			pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,packageName="+packageName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionName="+pi.versionName);
			SelreLorLogMng.getInstance().i(TAG, "getPackageInfo,versionCode="+pi.versionCode);
			return true;
		} catch (NameNotFoundException e) {
			SelreLorLogMng.getInstance().w(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}
		return false;
	}
}
