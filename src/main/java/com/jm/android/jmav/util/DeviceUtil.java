package com.jm.android.jmav.util;

import android.content.res.Resources;

/**
 * CommonBase's device facts plus the bars a device keeps along the bottom edge of the screen,
 * which pop-ups anchored there must leave room for.
 */
public class DeviceUtil extends CommonBase {
    // Meizu's SmartBar: Flyme's ActionBar can show its tabs at the bottom.
    public static boolean hasSmartBar = detectSmartBar();
    // An on-screen navigation bar: the system shows one unless the build has hardware keys.
    public static boolean hasNavigationBar = detectNavigationBar();
    public static boolean hasBottomBar = hasSmartBar || hasNavigationBar;

    private static boolean detectSmartBar() {
        try {
            android.app.ActionBar.class.getMethod("setTabsShowAtBottom", boolean.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean detectNavigationBar() {
        boolean shown = false;
        try {
            Resources res = Resources.getSystem();
            int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
            shown = id > 0 && res.getBoolean(id);
        } catch (Throwable e) {
            shown = false;
        }
        String mainKeys = getSystemProperty("qemu.hw.mainkeys");
        if ("1".equals(mainKeys)) {
            shown = false;
        } else if ("0".equals(mainKeys)) {
            shown = true;
        }
        return shown;
    }
}
