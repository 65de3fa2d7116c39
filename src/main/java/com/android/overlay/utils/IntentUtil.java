/*
 * Builds an explicit Intent for a component and returns it only if the package manager resolves it
 * as an activity or, failing that, as a service.
 */
package com.android.overlay.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class IntentUtil {

    public static Intent createActivityInitValue(Context context, ComponentName componentName) {
        Intent intent = null;
        // A null context or component skips the lookup and yields null.
        if (context != null && componentName != null) {
            intent = new Intent();
            intent.setComponent(componentName);
            try {
                ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info == null) {
                    info = context.getPackageManager().resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info == null) {
                        intent = null;
                    }
                }
            } catch (Exception e) {
                // Any failure during lookup also yields null, so callers only need to check for a
                // single null result.
                return null;
            }
        }
        return intent;
    }
}
