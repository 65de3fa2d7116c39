/*
 * Fluent builder that collects a target url, extras, flags, request code, animations and
 * callbacks, then turns them into a route of the router library and launches it. A chain starts
 * with of or create, goes through the with, put and set methods, and ends in start(Context) or
 * start(Fragment), each of which builds the route again from the current fields. An http(s) url is
 * sent to the web page route with the url stored as webview_url. Any other url is routed directly
 * and gets flags, callback, animations and request code only when the built route is a g.
 */
package com.jm.android.selrelor.baselib.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.callback.BaseRouteCallback;
import com.lzh.nonview.router.g.e;
import com.lzh.nonview.router.g.g;
import com.lzh.nonview.router.g.h;
import com.lzh.nonview.router.g.i;
import com.lzh.nonview.router.g.k;

import java.util.ArrayList;

/**
 * Desc: 路由
 */
public final class RouteBuilder {

    private Bundle extras = new Bundle();
    private String url;
    private BaseRouteCallback activityCallback;
    /**
     * -1 is the default handed to the route when no request code was set.
     */
    private int requestCode = -1;
    private k routeCallback;
    private int flags;
    /**
     * -1 means unset; the animations are applied only when both values are zero or more.
     */
    private int inAnimation = -1;
    private int outAnimation = -1;
    private ArrayList<com.lzh.nonview.router.c.a_2> interceptors = new ArrayList<com.lzh.nonview.router.c.a_2>();

    private RouteBuilder() {

    }

    public static RouteBuilder of(String url) {
        RouteBuilder router = new RouteBuilder();
        router.url = url;
        return router;
    }

    /** The same as {@link #of(String)}, under the name most callers use. */
    public static RouteBuilder create(String url) {
        return of(url);
    }

    /** The same as {@link #withExtras(Bundle)}. */
    public RouteBuilder putExtras(Bundle bundle) {
        return withExtras(bundle);
    }

    /** The same as {@link #withRequestCode(int)}. */
    public RouteBuilder setRequestCode(int requestCode) {
        return withRequestCode(requestCode);
    }

    public RouteBuilder withExtras(Bundle bundle) {
        // Merges into the builder's own bundle, so a later key replaces an earlier one with the
        // same name.
        extras.putAll(bundle);
        return this;
    }

    public RouteBuilder addFlags(int flag) {
        // Combined with OR, so repeated calls add up; for example 0x1 and then 0x4 gives 0x5.
        this.flags |= flag;
        return this;
    }

    public RouteBuilder withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public RouteBuilder withCallback(BaseRouteCallback callback) {
        this.activityCallback = callback;
        return this;
    }

    public RouteBuilder withAnimation(int inAnim, int outAnim) {
        this.inAnimation = inAnim;
        this.outAnimation = outAnim;
        return this;
    }

    public RouteBuilder withRouteCallback(k routeCallback) {
        // A null argument is ignored and keeps the callback set earlier.
        if (routeCallback != null) {
            this.routeCallback = routeCallback;
        }
        return this;
    }

    /**
     * With an empty url buildRoute returns null and nothing is started.
     */
    public synchronized void start(Context context) {
        i route = buildRoute();
        if (route != null) {
            route.a(context);
        }
    }

    public synchronized void start(Fragment fragment) {
        i route = buildRoute();
        // Only a g route can start from a fragment; any other route is built and then dropped
        // without starting.
        if (route instanceof g) {
            g activityRoute = (g) route;
            activityRoute.a(fragment);
        }
    }

    private i buildRoute() {
        h route = null;
        // Both a null url and an empty url give a null route.
        if (TextUtils.isEmpty(url)) {
            return route;
        }
        Uri uri = Uri.parse(url);
        Bundle bd = extras;
        // source_scheme keeps the first url it receives, and because extras is the builder's own
        // bundle, these puts remain on later start calls.
        if (bd.get("source_scheme") == null) {
            bd.putString("source_scheme", url);
        }
        // Chooses the http(s) branch, as the comment below notes; everything else follows the
        // router's own scheme rules.
        if (e.a(uri)) {
            //http(s) 协议
            bd.putString("webview_url", url);
            // This web route receives the request code, activity callback and extras, but not the
            // flags, animations or route callback.
            route = com.lzh.nonview.router.a_2.a("jumeimall://page/web")
                    .c()
                    .a(requestCode)
                    .a(activityCallback)
                    .a(bd);
        } else {
            //SelreLor 协议规则
            route = com.lzh.nonview.router.a_2.a(uri)
                    .a(routeCallback)
                    .b();
            route.a(extras);

            if (!interceptors.isEmpty()) {
                for (com.lzh.nonview.router.c.a_2 interceptor : interceptors) {
                    if (interceptor != null) {
                        route.a(interceptor);
                    }
                }
            }
            if (route instanceof g) {
                g activityRoute = (g) route;
                // Flags are applied only when their combined value is positive.
                if (flags > 0) {
                    activityRoute.b(flags);
                }
                if (activityCallback != null) {
                    activityRoute.a(activityCallback);
                }
                if (inAnimation >= 0 && outAnimation >= 0) {
                    activityRoute.a(inAnimation, outAnimation);
                }
                // The request code is always passed, and stays -1 when none was set.
                activityRoute.a(requestCode);
            }
        }
        return route;
    }
}
