/*
 * Reports whether a package is installed by asking the package manager for its info, logging its
 * name and version on success and a warning on failure.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SelrelorLogManager;

public class AppPackageTools2 {

    /**
     * Being synchronized static, concurrent calls queue on the class lock.
     */
    public synchronized static boolean isPackageInstalled(Context context,String packageName) {
        PackageManager packageManager;

        PackageInfo packageInfo;
        // A null context or empty name returns false without any lookup.
        if(null==context || TextUtils.isEmpty(packageName)){
            return false;
        }
        packageManager = context.getPackageManager();
        try {
            // The lookup throws when the package is absent.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            SelrelorLogManager.getInstance().info("AppPackageTools","getPackageInfo,packageName=" + packageName);
            SelrelorLogManager.getInstance().info("AppPackageTools","getPackageInfo,versionName=" + packageInfo.versionName);
            SelrelorLogManager.getInstance().info("AppPackageTools","getPackageInfo,versionCode=" + packageInfo.versionCode);
            return true;
        } catch (Exception e) {
            // Any exception in the try block, the logging included, is reported as not installed.
            SelrelorLogManager.getInstance().warn("AppPackageTools","NameNotFoundExceptionpackageName=" + packageName);
            return false;
        }
    }

}
