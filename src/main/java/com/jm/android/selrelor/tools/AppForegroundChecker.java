/*
 * Checks app state through ActivityManager. It reports whether the top activity of the most recent
 * task belongs to the configured package, and whether a service with a given class name is
 * running. Both methods use the Context passed to the public constructor.
 */
package com.jm.android.selrelor.tools;

import android.app.ActivityManager;
import android.content.Context;

import com.jm.android.jumeisdk.AppConfig;

import java.util.List;

public class AppForegroundChecker {

	private Context context;

	public AppForegroundChecker(Context context) {
		this.context = context;
	}

	private AppForegroundChecker() {
	}

	public boolean isAppInForeground() {
		String cmpPackageName = getAppId(context);
		String topActivity = getTopActivityName(context);
		// Prefix match on the class name: with package com.example, a top activity
		// com.example.ui.Home counts as foreground.
		if (cmpPackageName != null && topActivity != null && topActivity.startsWith(cmpPackageName)) {
			return true;
		}
		return false;
	}

	public boolean isServiceRunning(String className) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most 1000 services and stops at the first exact class-name match; an empty
		// list gives false.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1000);
		boolean isServiceRunning = false;
		if (serviceList.size() > 0) {
			for (int i = 0; i < serviceList.size(); i++) {
				if (serviceList.get(i).service.getClassName().equals(className) == true) {
					isServiceRunning = true;
					break;
				}
			}
		}
		return isServiceRunning;
	}

	private String getTopActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is fetched; a null or empty result leaves the name null, which
		// isAppInForeground treats as not foreground.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		String tmp = null;
		if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
			tmp = (runningTaskInfos.get(0).topActivity).getClassName();
		}
		return tmp;
	}

	private String getAppId(Context context) {
		// Ignores its argument and returns the package name held in AppConfig.
		return AppConfig.packageName;
	}

}
