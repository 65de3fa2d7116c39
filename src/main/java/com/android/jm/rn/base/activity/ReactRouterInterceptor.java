/*
 * Router interceptor that strips a Uri stored under KEY from the bundle returned by the extras'
 * g(). Values of other types are left in place, intercept returns false in every case, and
 * onIntercepted does nothing.
 */
package com.android.jm.rn.base.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lzh.nonview.router.c.a_2;
import com.lzh.nonview.router.extras.RouteBundleExtras;

public class ReactRouterInterceptor implements a_2 {
    /**
     * The same string as RnConfigConstants.RAW_URI; RNActivityLauncher removes it from the built
     * intent as well.
     */
    public static final String KEY = "_ROUTER_RAW_URI_KEY_";

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras extras, Context context) {
        //clear raw uri in data of extras
        if (extras != null && extras.g() != null) {
            Bundle bundle = extras.g();
            Object obj = bundle.get(KEY);
            if (obj != null && obj instanceof Uri) {
                bundle.remove(KEY);
            }
        }
        return false;
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras extras, Context context) {

    }
}
