package com.jm.android.selrelor.baselib.statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar modes of the immersive screens; the work is done by {@link StatusBarHelper}.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return com.jm.android.selrelor.baselib.tools.StatusBarUtils.getStatusBarHeight(context);
    }

    /** Turns the system's translucent (dimmed) status bar on or off. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setTransparent(Activity activity) {
        StatusBarHelper.setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        StatusBarHelper.setTransparent(activity);
    }

    /** Lays the content out under the status bar. */
    public static void setFullScreen(Activity activity) {
        setFullScreen(activity, false);
    }

    /** Lays the content out under the status bar; hideStatusBar hides the bar itself too. */
    public static void setFullScreen(Activity activity, boolean hideStatusBar) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = hideStatusBar ? flags | View.SYSTEM_UI_FLAG_FULLSCREEN : flags & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        decor.setSystemUiVisibility(flags);
    }

    /** Whether the content keeps clear of the status bar (and action bar) or is drawn under it. */
    public static void setActionbarLayerEnable(Activity activity, boolean enable) {
        StatusBarHelper.setFitsSystemWindows(activity, enable);
    }

    /** Dark mode: light icons for a dark status bar (false: dark icons). */
    public static boolean setDarkMode(Activity activity, boolean dark) {
        return StatusBarHelper.setLightMode(activity, !dark);
    }

    public static boolean setLightMode(Activity activity, boolean light) {
        return StatusBarHelper.setLightMode(activity, light);
    }

    public static boolean setStatusBarLightMode(Activity activity, boolean light) {
        return StatusBarHelper.setLightMode(activity, light);
    }

    public static void setColor(Activity activity, int color) {
        StatusBarHelper.setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarHelper.setStatusBarColor(activity, color);
    }
}
