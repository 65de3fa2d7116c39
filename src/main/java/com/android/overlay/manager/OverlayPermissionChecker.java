package com.android.overlay.manager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.android.overlay.KeepAliveService;

/**
 * Whether the app may draw over other apps (always, before Android 6.0).
 */
public class OverlayPermissionChecker {

    /**
     * Asked by the running KeepAliveService; false while no service runs.
     */
    public static boolean isGranted() {
        Context context = KeepAliveService.getInstance();
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
