// Stand-in for Router (com.lzh.nonview.router): checks a route before it opens and may stop it.
package com.lzh.nonview.router.interceptors;

import android.content.Context;
import android.net.Uri;

import com.lzh.nonview.router.extras.RouteBundleExtras;

public interface RouteInterceptor {
    /** True stops the route; {@link #onIntercepted} is then called. */
    boolean intercept(Uri uri, RouteBundleExtras extras, Context context);

    void onIntercepted(Uri uri, RouteBundleExtras extras, Context context);
}
