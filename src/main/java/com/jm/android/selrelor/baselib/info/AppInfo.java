/*
 * Static holders for user id, launch time and channel, shared process-wide.
 */
package com.jm.android.selrelor.baselib.info;

public class AppInfo {
   public static String userId;
   public static long launchTime = 0;
   public static String channel;
}
