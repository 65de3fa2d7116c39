/*
 * Contract for setting a badge count on a component's icon and listing supported launchers.
 */
package com.selrelor.launchernumtoast;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
