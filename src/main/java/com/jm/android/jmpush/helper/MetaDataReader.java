/*
 * Reads values from the application's manifest meta-data, with two shortcuts for the
 * MI_PUSH_APPKEY and MI_PUSH_APPID entries. A missing value comes back as the empty default rather
 * than null.
 */
package com.jm.android.jmpush.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MetaDataReader {

    public static String getMiPushAppKey(Context context) {
        return readMetaData(context, "MI_PUSH_APPKEY");
    }

    public static String getMiPushAppId(Context context) {
        return readMetaData(context, "MI_PUSH_APPID");
    }

    /**
     * Returns the empty default when context is null, key is empty, the package lookup fails or
     * the key is absent. Non-string meta-data is converted with toString, so an integer 12345
     * yields "12345".
     */
    public static String readMetaData(Context context, String key) {
        String value = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            Context appContext = context.getApplicationContext();
            String packageName = context.getApplicationContext().getPackageName();
            try {
                PackageManager pm = appContext.getPackageManager();
                // GET_META_DATA is required; without it the returned ApplicationInfo carries no
                // metaData bundle.
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if(applicationInfo.metaData != null && applicationInfo.metaData.get(key) != null) {
                    value = applicationInfo.metaData.get(key).toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
