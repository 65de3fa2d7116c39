package com.alipay.sdk.auth;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's authorization helper (sign-in service, not served): no Alipay
 * client is reached, so no authorization starts and no callback arrives.
 */
public class AuthHelper {
    public static void startAuth(Activity activity, APAuthInfo authInfo) {
    }
}
