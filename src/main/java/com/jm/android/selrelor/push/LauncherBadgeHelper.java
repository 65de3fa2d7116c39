/*
 * Shows a launcher badge of 1 when enough time has passed since the last recorded check, and
 * clears it otherwise. Every check stores a fresh timestamp in settings.
 */
package com.jm.android.selrelor.push;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.selrelor.launchernumtoast.BadgeIntentService;
import com.selrelor.launchernumtoast.ShortcutBadger;

/**
 * Launcher标消息角标更新,更新红点
 */
public class LauncherBadgeHelper {

    public static void updateBadge(Context context){
        // Twenty days is 20*24*60*60*1000 = 1,728,000,000 ms, computed as long after the cast.
        updateBadgeAfter(context,((long) 20 * 24 * 60 * 60 * 1000));
    }


    public static void updateBadgeAfter(Context context,long millis){
        try {
            long currentTimeMillis = System.currentTimeMillis();
            SettingsManager settingsManager = new SettingsManager(context);
            // A stored 0 means there was no earlier check, so the first call clears the badge. The
            // time is marked again on each call, so only a gap of at least millis between two
            // calls shows the badge.
            if (settingsManager.get("launcher_current_time", 0L) > 0 && currentTimeMillis - settingsManager.get("launcher_current_time", 0L) >= millis) {
                ShortcutBadger.applyCount(context, 1);
                context.startService(new Intent(context, BadgeIntentService.class).putExtra("badgeCount", 1));
            } else {
                ShortcutBadger.removeCount(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when badge handling throws.
        markBadgeTime(context);
    }


    public static void markBadgeTime(Context context) {
        saveTimestamp(context, "launcher_current_time");
    }

    public static void saveTimestamp(Context context, String key) {
        new SettingsManager(context).put(key, System.currentTimeMillis());
    }


}
