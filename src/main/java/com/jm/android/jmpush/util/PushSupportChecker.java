package com.jm.android.jmpush.util;

import android.content.Context;

import com.jm.android.jmpush.manager.HuaWeiPushManager;
import com.jm.android.jmpush.manager.MiPushManager;
import com.jm.android.jmpush.manager.OppoPushManager;

/**
 * Whether each vendor's push channel can be used on this phone, as its push manager sees it.
 */
public class PushSupportChecker {

    public static boolean isHuaWeiPushSupported(Context context) {
        return HuaWeiPushManager.getInstance(context).isAvailable();
    }

    public static boolean isMiPushSupported(Context context) {
        return MiPushManager.getInstance(context).getSupportPush();
    }

    public static boolean isOppoPushSupported(Context context) {
        return OppoPushManager.getInstance(context).isAvailable();
    }

    /**
     * The app carries no Meizu push channel.
     */
    public static boolean isMeiZuPushSupported() {
        return false;
    }
}
