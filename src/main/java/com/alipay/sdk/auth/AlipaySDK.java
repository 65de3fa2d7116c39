/*
 * Public entry point that passes an auth request unchanged to AuthHelper.startAuth.
 */
package com.alipay.sdk.auth;

import android.app.Activity;

public class AlipaySDK {

    public static void auth(Activity activity, APAuthInfo authInfo){
        com.alipay.sdk.auth.AuthHelper.startAuth(activity, authInfo);
    }
}
