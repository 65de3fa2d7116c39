/*
 * Reads push credentials stored as meta-data entries in the app manifest, and turns broadcast
 * intents into explicit ones aimed at the app's push receiver. The key-specific getters all
 * delegate to getMetaData.
 */
package com.jm.android.jmpush.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.manager.PushManager2;

public class ManifestUtil {
    private static final String TAG = LogTag.getLogTag(ManifestUtil.class);

    public static String getMiPushAppKey(Context context) {
        return getMetaData(context, "MI_PUSH_APPKEY");
    }

    public static String getMiPushAppId(Context context) {
        return getMetaData(context, "MI_PUSH_APPID");
    }

    public static String getJPushAppKey(Context context) {
        return getMetaData(context, "JPUSH_APPKEY");
    }

    public static String getOppoAppKey(Context context){
        return getMetaData(context, "JM_OPPOPUSH_APPKEY");
    }

    public static String getOppoAppSecret(Context context){
        return getMetaData(context, "JM_OPPOPUSH_APPSECRET");
    }

    public static String getMetaData(Context c, String key) {
        String value = "";
        // An empty string is returned for a null context, an empty key, an absent key or a failed
        // package lookup, so callers should check for emptiness rather than null.
        if (c == null || TextUtils.isEmpty(key)) {
            return value;
        }
        Context context = c.getApplicationContext();
        String packageName = c.getApplicationContext().getPackageName();
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                // Values go through toString, so a number declared in the manifest comes back as
                // its text.
                value = ai.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return value;
    }

    public static Intent addReceiverComponent(Context context, Intent intent) {
        String packageName = context.getPackageName();
        // Modifies the passed intent in place and returns the same object. The class name comes
        // from the PushManager2 singleton, which is created here if it does not exist yet.
        intent.setComponent(new ComponentName(packageName, PushManager2.getInstance(context).getReceiverClassName()));
        Log.d(TAG, "receiver new addComponentIntent: packageName:" + packageName + ", receiver:" + PushManager2.getInstance(context).getReceiverClassName());
        return intent;
    }
}
