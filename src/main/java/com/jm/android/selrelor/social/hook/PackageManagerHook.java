/*
 * Routes this process's package-manager binder calls through a dynamic proxy whose
 * PackageManagerHandler rewrites the version reported for the app's own package. The proxy
 * replaces both the static ActivityThread reference and the one held by the given context's
 * PackageManager, and only lookups made after this runs are affected.
 */
package com.jm.android.selrelor.social.hook;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jm.android.jumeisdk.AppConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class PackageManagerHook {
	
	// Replaces the process-wide and the context's IPackageManager with a logging proxy.
	public static void hookPackageManager(Context context) {
		try {
			Class activityThreadClazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThreadMethod = activityThreadClazz.getDeclaredMethod("currentActivityThread");
			Object activityThread = currentActivityThreadMethod.invoke(null);
			Field pmField = activityThreadClazz.getDeclaredField("sPackageManager");
			pmField.setAccessible(true);
			// The field is static, so the instance argument is ignored.
			Object ipm = pmField.get(activityThread);
			Class ipmClazz = Class.forName("android.content.pm.IPackageManager");
			Object pmProxy = Proxy.newProxyInstance(ipmClazz.getClassLoader(), new Class[]{ipmClazz},
					new PackageManagerHandler(ipm));
			pmField.set(activityThread, pmProxy);
			PackageManager pm = context.getPackageManager();
			// Looked up on the runtime class, so a manager class without mPM throws
			// NoSuchFieldException.
			Field mPmField = pm.getClass().getDeclaredField("mPM");
			mPmField.setAccessible(true);
			mPmField.set(pm, pmProxy);
		} catch (Exception e)  {
			e.printStackTrace();
			// Release builds swallow the failure and keep the unproxied manager; debug builds
			// crash.
			if (AppConfig.debugEnabled) {
				throw new RuntimeException("hook packagemanager failed", e);
			}
		}
	}
}
