package com.jm.android.selrelor.baselib.tools;

import android.content.Context;

/**
 * Login state checks for the router and the pages.
 */
public final class LoginUtils {

    private LoginUtils() {
    }

    /** Logged in when the account and its token are stored (see {@link UserUtil#isLogin}). */
    public static boolean isLogin(Context context) {
        return context != null && UserUtil.isLogin(context);
    }
}
