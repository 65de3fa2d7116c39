package com.selrelor.util;

import android.util.Log;

/**
 * Debug, info and warn stay silent and return 0 while isDebugEnabled returns false, but error
 * always writes to the Android log.
 */
public class LogUtil {
	private static boolean isDebugEnabled(){
		return false;
	}
	
	public static int debug(String LOG_TAG, String message){
		return !isDebugEnabled() ? 0 : Log.d(LOG_TAG, message);
	}
	
	public static int info(String LOG_TAG, String message){
		return !isDebugEnabled() ? 0 : Log.i(LOG_TAG, message);
	}
	
	public static int warn(String LOG_TAG, String message){
		return !isDebugEnabled() ? 0 : Log.w(LOG_TAG, message);
	}
	
	public static int error(String LOG_TAG, String message){
		return Log.e(LOG_TAG, message);
	}
	
	/**
	 * JsonUtil uses this text when it logs a failed second parse.
	 */
	public static String getStackTrace(Throwable throwable){
		return Log.getStackTraceString(throwable);
	}
}
