package com.jm.android.jumeisdk.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** Whether the user lets the app show notifications. */
public class NotificationUtils {
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
