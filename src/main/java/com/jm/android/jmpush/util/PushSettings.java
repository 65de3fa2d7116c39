/*
 * Names the preference keys used by the push module and provides typed accessors over
 * PushPreferences: the channel type under "type", regids under "<pushType>_cid", and the flags
 * "push_debug" and "is_start_oppo_before".
 */
package com.jm.android.jmpush.util;

import android.content.Context;

public class PushSettings {
    public static String getRegIdByType(Context context, String pushType){
        // Empty string when no regid has been saved for that type.
        String regIdKey = PushPreferences.getRegIdKey(pushType);
        String regId = PushPreferences.getInstance(context).getString(regIdKey);
        if(null == regId){
            regId = "";
        }
        return regId;
    }

    public static void saveRegIdByType(Context context, String pushType, String regId){
        String regIdKey = PushPreferences.getRegIdKey(pushType);
        PushPreferences.getInstance(context).putString(regIdKey, regId);
    }

    public static String getPushType(Context context){
        // With nothing saved yet, the channel type reads as "GTPush", the same default that
        // PushManager2 falls back to.
        return PushPreferences.getInstance(context).getStringWithDefault("type", "GTPush");
    }

    public static void savePushType(Context context, String pushType){
        PushPreferences.getInstance(context).putString("type", pushType);
    }

    public static boolean isPushDebug(Context context){
        return PushPreferences.getInstance(context).getBoolean("push_debug", false);
    }

    public static void setPushDebug(Context context, boolean isDebug){
        PushPreferences.getInstance(context).putBoolean("push_debug", isDebug);
    }

    public static void setOppoStarted(Context context, boolean isFirstStartOppo) {
        // The flag is stored exactly as passed; nothing here flips it.
        PushPreferences.getInstance(context).putBoolean("is_start_oppo_before", isFirstStartOppo);
    }
}
