package com.jm.android.jumeisdk.push;

/** The push package's name for {@link com.jm.android.jumeisdk.util.NotificationUtils}. */
public class NotificationUtils extends com.jm.android.jumeisdk.util.NotificationUtils {
}
