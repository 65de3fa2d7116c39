package com.jm.android.jumeisdk;

import android.content.Context;

import java.util.Map;

/**
 * CookieHelper under the name most callers use, with their names for its header and session
 * calls (saveCookies, getUid and getAccount are CookieHelper's own).
 */
public class HttpCookieManager extends CookieHelper {

    /** The cookie/header map of every request (CookieHelper.buildHttpHeaders). */
    public static Map<String, String> getCookiesForHttpHeader(Context context) {
        return buildHttpHeaders(context);
    }

    public static Map<String, String> getCookieMap(Context context) {
        return buildHttpHeaders(context);
    }

    public static Map<String, String> getCookies(Context context) {
        return buildHttpHeaders(context);
    }

    public static String getCookieString(Context context) {
        return buildCookieHeader(context);
    }

    /** Forgets the cached uid and account. */
    public static void resetCachedValues() {
        clearIdentity();
    }

    /** Drops the stored cookies. */
    public static void clearSession(Context context) {
        flushCookieStore(context);
    }
}
