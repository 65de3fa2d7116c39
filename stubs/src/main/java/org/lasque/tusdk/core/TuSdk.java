// Stand-in for TuSDK (org.lasque.tusdk.core.TuSdk): the camera/filter engine's set-up, not
// rebuilt. It keeps the context, key and settings it is given.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static Context appContext;
    private static String appKey;
    private static Class<?> resourcePackageClazz;
    private static boolean debugLog;

    public static void init(Context context, String key) {
        appContext = context == null ? null : context.getApplicationContext();
        appKey = key;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        resourcePackageClazz = clazz;
    }

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }
}
