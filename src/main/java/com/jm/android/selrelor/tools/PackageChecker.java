/*
 * Reports whether a package is installed by asking PackageManager for its info, logging the name
 * and version on success.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

public class PackageChecker {
    /**
     * check package is installed.
     *
     * @param packageName
     */
    public synchronized static boolean isPackageInstalled(Context context, String packageName) {
        // Starts true, and any exception from getPackageInfo, including NameNotFoundException for
        // an absent package, turns it false. A null context or empty name returns false at once,
        // and the class lock makes concurrent calls run one at a time.
        boolean flag = true;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        PackageInfo pinfo = null;
        try {
            pinfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            LogManager.getInstance().logInfo("AppPackageTools", "getPackageInfo,packageName=" + packageName);
            LogManager.getInstance().logInfo("AppPackageTools", "getPackageInfo,versionName=" + pinfo.versionName);
            LogManager.getInstance().logInfo("AppPackageTools", "getPackageInfo,versionCode=" + pinfo.versionCode);
        } catch (Exception e) {
            flag = false;
            LogManager.getInstance().logWarn("AppPackageTools", "NameNotFoundExceptionpackageName=" + packageName);
        }
        return flag;
    }
}
