/*
 * Decides whether the device is a tablet. The build characteristics system property, read through
 * reflection, settles the answer when it mentions tablet or phone; otherwise the device must pass
 * both DeviceTypeUtils.isPad and the large or extra-large screen check.
 */
package com.jm.android.selrelor.social.util;

import android.content.Context;
import android.content.res.Configuration;

import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 设备信息相关
 * 
 */
public class DeviceUtils {

	/**
	 * 是否是平板
	 */
	public static boolean isTablet(Context context) {
		String sCharacteristics = getSystemProperty("ro.build.characteristics");
		// Tablet is tested first, so a value naming both words counts as a tablet; the fallback
		// "Unknown" names neither and falls through to the screen checks.
		if (sCharacteristics.contains("tablet")) {
			return true;
		} else if (sCharacteristics.contains("phone")) {
			return false;
		} else if (DeviceTypeUtils.isPad(context)
				&& isLargeScreen(context)) {
			return true;
		} else {
			return false;
		}
	}

	public static String getSystemProperty(String name) {
		String ret;
		try {
			Class<?> SystemProperties = Class
					.forName("android.os.SystemProperties");
			Method get = SystemProperties.getMethod("get", new Class[] {
					String.class, String.class });

			// The Class object is passed as the receiver, which a static method ignores; "Unknown"
			// is returned when the property is unset, and each caught reflection failure also
			// yields "Unknown".
			ret = (String) get.invoke(SystemProperties, new Object[] { name,
					"Unknown" });
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			ret = "Unknown";
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			ret = "Unknown";
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			ret = "Unknown";
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			ret = "Unknown";
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			ret = "Unknown";
		}
		return ret;
	}

	public static boolean isLargeScreen(Context context) {
		// Only the size bits of screenLayout are compared, so the result is true for LARGE or
		// XLARGE and false for SMALL, NORMAL or undefined sizes.
		boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		isLargeScreen |= (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
		return isLargeScreen;
	}

}
