package com.jm.android.selrelor.listener;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jm.android.selrelor.home.activity.WelcomeActivity;

/**
 * Installs the secondary dex files of a VM without native multidex in a process of its own
 * (the one WelcomeActivity is declared in), while the main process waits for it. The finished
 * install is recorded per package update, so it runs once after each install or upgrade.
 */
public class DexInstallHelper {

    private static final String PREFS = "dex_install";
    private static final long WAIT_TIMEOUT_MS = 60 * 1000;
    private static final long WAIT_STEP_MS = 100;

    /**
     * True in the process that WelcomeActivity is declared in, when that is not the main process.
     */
    public static boolean isDexInstallProcess(Context context) {
        String current = getProcessName(context);
        if (TextUtils.isEmpty(current) || current.equals(context.getPackageName())) {
            return false;
        }
        try {
            String installProcess = context.getPackageManager()
                    .getActivityInfo(new ComponentName(context, WelcomeActivity.class), 0).processName;
            return current.equals(installProcess);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Multidex is native from VM version 2.1 on (ART).
     */
    public static boolean isVmMultiDexCapable() {
        String version = System.getProperty("java.vm.version");
        if (version == null) {
            return false;
        }
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDexInstalled(Context context) {
        return prefs(context).getBoolean(installKey(context), false);
    }

    public static void finishInstall(Context context) {
        prefs(context).edit().putBoolean(installKey(context), true).commit();
    }

    /**
     * Starts the install screen and blocks until the install is recorded, or the wait times out.
     */
    public static void waitForDexInstall(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long deadline = SystemClock.uptimeMillis() + WAIT_TIMEOUT_MS;
        while (!isDexInstalled(context) && SystemClock.uptimeMillis() < deadline) {
            SystemClock.sleep(WAIT_STEP_MS);
        }
    }

    @SuppressWarnings("deprecation")
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
    }

    private static String installKey(Context context) {
        try {
            return "installed_" + context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return "installed";
        }
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
