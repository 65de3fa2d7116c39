/*
 * Queries the Android PackageManager for an installed package and reports whether it exists, its
 * version code or its version name. Each method returns a fixed default (false, -1 or null) when
 * the context is null or the package name is empty, and also when the lookup throws, which is how
 * a package that is not installed shows up. Successful lookups log the package name and both
 * version fields at debug level before returning.
 */
package com.selrelor.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppLogger;

public class AppPackageTools {
	public static final String TAG = "AppPackageTools";

	/** 
	* 判断 用户是否安装某个软件 
	*/

	public synchronized static boolean isAppExist(Context context, String packageName) {
		// Stays false unless getPackageInfo returns without throwing; being static synchronized,
		// calls are serialized on the class lock, unlike the other two methods.
		boolean retval = false;

		if ((context == null) || TextUtils.isEmpty(packageName))
			return retval;

		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo pckInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

			AppLogger.getInstance().debug(TAG, "getPackageInfo,packageName="+packageName);
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionName="+pckInfo.versionName);  
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionCode="+pckInfo.versionCode);

			retval = true;

		} catch (Exception e) {
			AppLogger.getInstance().error(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}

		return retval;
	}

	/**
	 * Returns -1 for a null context, an empty name or a package that is not installed, so callers
	 * cannot tell these cases apart by the result.
	 */
	public static int getAppVersionCode(Context context, String packageName) {
		int versionCode=-1;

		if ((context == null) || TextUtils.isEmpty(packageName))
			return versionCode;

		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo pckInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

			AppLogger.getInstance().debug(TAG, "getPackageInfo,packageName="+packageName);
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionName="+pckInfo.versionName);  
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionCode="+pckInfo.versionCode);

		     versionCode = pckInfo.versionCode;

		} catch (Exception e) {
			AppLogger.getInstance().error(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}

		return versionCode;
	}


	/**
	 * Returns null in the same cases where getAppVersionCode returns -1; an installed package
	 * yields whatever versionName its PackageInfo holds, which can itself be null.
	 */
	public static String getAppVersionName(Context context, String packageName) {
		String versionName = null;

		if ((context == null) || TextUtils.isEmpty(packageName))
			return versionName;

		PackageManager pm = context.getPackageManager();
		try
		{
			PackageInfo pckInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

			AppLogger.getInstance().debug(TAG, "getPackageInfo,packageName="+packageName);
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionName="+pckInfo.versionName);  
			AppLogger.getInstance().debug(TAG, "getPackageInfo,versionCode="+pckInfo.versionCode);

			versionName = pckInfo.versionName;

		} catch (Exception e) {
			AppLogger.getInstance().error(TAG, "NameNotFoundExceptionpackageName="+packageName);
		}

		return versionName;
	}


}
