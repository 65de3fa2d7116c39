package com.selrelor.launchernumtoast;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selrelor.launchernumtoast.util.BroadcastHelper;

import java.util.Collections;
import java.util.List;

/**
 * Puts a count on the app's launcher icon. Launchers that take the common badge broadcast get it;
 * on others the count is not shown and applyCount answers false.
 */
public class ShortcutBadger {

    private static final String TAG = "ShortcutBadger";

    private static final Badger BROADCAST_BADGER = new Badger() {
        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", badgeCount);
            intent.putExtra("badge_count_package_name", componentName.getPackageName());
            intent.putExtra("badge_count_class_name", componentName.getClassName());
            if (!BroadcastHelper.canResolveBroadcast(context, intent)) {
                throw new ShortcutBadgeException("no launcher takes the badge broadcast");
            }
            context.sendBroadcast(intent);
        }

        @Override
        public List<String> getSupportLaunchers() {
            return Collections.emptyList();
        }
    };

    public static boolean applyCount(Context context, int badgeCount) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            Log.w(TAG, "no launcher activity for " + context.getPackageName());
            return false;
        }
        try {
            BROADCAST_BADGER.executeBadge(context, launch.getComponent(), badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.w(TAG, "badge not applied: " + e.getMessage());
            return false;
        }
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    /**
     * The count goes on the icon; the notification itself is posted by the caller.
     */
    public static void applyNotification(Context context, Notification notification, int badgeCount) {
        applyCount(context, badgeCount);
    }
}
