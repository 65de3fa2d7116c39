package com.jm.android.selrelor.social.hook;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

// Forwards calls to the real package manager and reports a fixed version for the app's own package.
class PackageManagerHandler implements InvocationHandler {
	/**
	 * The real IPackageManager; every call on the proxy is forwarded to it.
	 */
	private Object target;
	public PackageManagerHandler(Object target) {
		this.target = target;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Log.d("HookHandler", "method:" + method.getName() + " called with args:" + Arrays.toString(args));
		Object result = null;
		try {
			// Exceptions from the real call are passed on to the caller.
			result = method.invoke(target, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			throw e.getTargetException();
		}
		// Only PackageInfo results from calls with at least two arguments are changed. args[0] is
		// read as the package name, and other packages pass through untouched.
		if (result instanceof PackageInfo && args != null && args.length > 1) {
			String packageName = String.valueOf(args[0]);
			if (TextUtils.equals("com.jm.android.selrelor", packageName)) {
				PackageInfo pi = (PackageInfo) result;
				pi.versionCode = 5015;
				pi.versionName = "5.015";
				Log.d("HookHandler", "method:" + method.getName() + ":" +pi.versionName);
			}
		}
		return result;
	}
}
