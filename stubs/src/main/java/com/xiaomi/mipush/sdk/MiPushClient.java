// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): there is no push service, so registration never completes; aliases are kept locally.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private static final List<String> ALIASES = new ArrayList<String>();

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** registerPush. */
    public static void a(Context context, String appId, String appKey) {
        registerPush(context, appId, appKey);
    }

    public static void unregisterPush(Context context) {
    }

    /** The registration id: none without the push service. */
    public static String getRegId(Context context) {
        return null;
    }

    /** resumePush. */
    public static void a(Context context, String category) {
    }

    /** pausePush. */
    public static void b(Context context, String category) {
    }

    /** setAlias. */
    public static synchronized void b(Context context, String alias, String category) {
        if (alias != null && !ALIASES.contains(alias)) {
            ALIASES.add(alias);
        }
    }

    /** unsetAlias. */
    public static synchronized void c(Context context, String alias, String category) {
        ALIASES.remove(alias);
    }

    /** getAllAlias. */
    public static synchronized List<String> b(Context context) {
        return new ArrayList<String>(ALIASES);
    }
}
