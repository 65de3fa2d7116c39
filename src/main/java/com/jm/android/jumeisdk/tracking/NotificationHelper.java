package com.jm.android.jumeisdk.tracking;

/** The pages' name for {@link com.jm.android.jumeisdk.util.NotificationUtils}. */
public class NotificationHelper extends com.jm.android.jumeisdk.util.NotificationUtils {
}
