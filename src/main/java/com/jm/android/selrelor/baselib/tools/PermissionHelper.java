package com.jm.android.selrelor.baselib.tools;

import android.content.Context;

import java.util.List;

/**
 * What to do once permissions are refused for good: tell the user which, or open the app's
 * settings. Used as {@code PermissionHelper.INSTANCE}.
 */
public final class PermissionHelper {

    public static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionHelper() {
    }

    /**
     * Names the refused permissions in a dialog whose confirm button opens the app's settings.
     */
    public void showPermissionDeniedDialog(Context context, List<String> permissions) {
        PermissionUtils.showSettingDialog(context, permissions, null);
    }

    /**
     * Opens the app's settings page.
     */
    public void requestSettings(Context context) {
        PermissionUtils.openAppSettings(context);
    }
}
