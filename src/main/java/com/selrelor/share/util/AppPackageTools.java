/*
 * Looks up an installed package through PackageManager.getPackageInfo and turns the answer into a
 * presence flag, a version code or a version name. Each method first rejects a null context or an
 * empty package name. It then logs the name, version name and version code it found. Any exception
 * from the lookup, such as the package not being installed, becomes that method's failure value:
 * false, -1 or null. The three methods share no state and can be called in any order.
 */
package com.selrelor.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

public class AppPackageTools {

	public static final String TAG = "AppPackageTools";
	
	/**
	 * Synchronized on the class, so concurrent calls to this method run one at a time; the other
	 * two lookups are not serialized with it.
	 */
	public synchronized static boolean isAppExist(Context context , String packageName){
		if(null == context || TextUtils.isEmpty(packageName)){
			return false;
		}
		PackageManager manager = context.getPackageManager();
		boolean flag = false;
		try {
			PackageInfo info = manager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,packageName="+packageName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionName="+info.versionName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionCode="+info.versionCode);
			
			flag = true;
		} catch (Exception e) {
			LogManager.getInstance().logWarn(TAG, "NameNotFoundExceptionpackageName="+packageName);
			flag = false;
		}
		return flag;
	}
	
	/**
	 * -1 stands for both "not found" and "bad arguments", so callers cannot tell them apart from
	 * the result alone.
	 */
	public static int getAppVersionCode(Context context , String packageName){
		if(null == context || TextUtils.isEmpty(packageName)){
			return -1;
		}
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		int resultCode = -1;
		try {
			info = manager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,packageName="+packageName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionName="+info.versionName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionCode="+info.versionCode);
			resultCode = info.versionCode;
		} catch (Exception e) {
			LogManager.getInstance().logWarn(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}
		return resultCode;
	}
	
	/**
	 * Returns null both when the lookup fails and when the package declares no version name.
	 */
	public static String getAppVersionName(Context context , String packageName){
		if(null == context || TextUtils.isEmpty(packageName)){
			return null;
		}
		String versionName = null;
		PackageManager manager = context.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,packageName="+packageName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionName="+info.versionName);
			LogManager.getInstance().logInfo(TAG, "getPackageInfo,versionCode="+info.versionCode);
			versionName = info.versionName;
		} catch (Exception e) {
			LogManager.getInstance().logWarn(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}
		return versionName;
	}
	
}
