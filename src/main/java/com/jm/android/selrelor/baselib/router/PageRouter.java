package com.jm.android.selrelor.baselib.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.RouteUri;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.g.h;
import com.lzh.nonview.router.g.g;
import com.lzh.nonview.router.interceptors.RouteInterceptor;
import com.lzh.nonview.router.route.ActivityRouteBundleExtras;
import com.lzh.nonview.router.route.i;

/**
 * Opens a page by its route url: the activity or action the route rules name, with the url's
 * query parameters and the given bundle.
 */
public final class PageRouter {

    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;
    private final java.util.List<i> interceptors = new java.util.ArrayList<>();

    private PageRouter(Uri uri) {
        this.uri = uri;
    }

    public static PageRouter build(String url) {
        return new PageRouter(url == null ? Uri.EMPTY : Uri.parse(url));
    }

    public static PageRouter create(String url) {
        return build(url);
    }

    public static PageRouter with(RouteUri uri) {
        return new PageRouter(uri.toUri());
    }

    public static void open(Context context, String url) {
        build(url).open(context);
    }

    public static void open(Context context, Uri uri) {
        new PageRouter(uri).open(context);
    }

    public PageRouter with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public PageRouter withBundle(Bundle bundle) {
        return with(bundle);
    }

    public PageRouter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PageRouter addInterceptor(i interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public void go(Context context) {
        open(context);
    }

    public void open(Context context) {
        h route = com.lzh.nonview.router.a_2.a(uri).b();
        route.a(extras);
        for (final i interceptor : interceptors) {
            route.a(new RouteInterceptor() {
                @Override
                public boolean intercept(Uri uri, RouteBundleExtras extras, Context context) {
                    return extras instanceof ActivityRouteBundleExtras
                            && interceptor.intercept(uri, (ActivityRouteBundleExtras) extras, context);
                }

                @Override
                public void onIntercepted(Uri uri, RouteBundleExtras extras, Context context) {
                    interceptor.onIntercepted(uri, (ActivityRouteBundleExtras) extras, context);
                }
            });
        }
        if (route instanceof g && requestCode >= 0) {
            ((g) route).a(requestCode);
        }
        route.a(context);
    }
}
