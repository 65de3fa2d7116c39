/*
 * Schedules work on the Android main thread, either as a Java Runnable or as a native task handle
 * that is passed back to native code when the main looper runs it.
 */
package com.tencent.xplatform;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelp {

	public static void postTask(final long nativeTask) {
		Looper looper = Looper.getMainLooper();
		new Handler(looper).post(new Runnable() {
			@Override
			public void run() {
				nativeProcessTask(nativeTask);
			}
		});
	}
	
	public static void postRunnable(Runnable runnable){
		Looper looper = Looper.getMainLooper();
		new Handler(looper).post(runnable);
	}

	public static native void nativeProcessTask(long nativeTask);
}
