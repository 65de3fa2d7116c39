// Stand-in for Router (com.lzh.nonview.router): opens a uri: starts the activity or runs the action its rule names, with the uri's query parameters and the given extras.
package com.lzh.nonview.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.d;

import java.util.Map;

public final class a_2 {

    /** Extra holding the uri a routed activity or action was opened with. */
    public static final String RAW_URI = "_ROUTER_RAW_URI_KEY_";

    private final Uri uri;
    private final RouteBundleExtras extras;

    private a_2(Uri uri, RouteBundleExtras extras) {
        this.uri = uri == null ? Uri.EMPTY : uri;
        this.extras = extras == null ? new com.lzh.nonview.router.route.ActivityRouteBundleExtras() : extras;
    }

    public static a_2 a(String url) {
        return new a_2(url == null ? Uri.EMPTY : Uri.parse(url), null);
    }

    public static a_2 a(Uri uri) {
        return new a_2(uri, null);
    }

    /** Routes again with extras kept from an earlier route (its interceptors and callbacks too). */
    public static a_2 a(Uri uri, RouteBundleExtras extras) {
        return new a_2(uri, extras);
    }

    public a_2 a(Bundle more) {
        extras.a(more);
        return this;
    }

    public a_2 a(com.lzh.nonview.router.a.a_2 resultCallback) {
        extras.setResultCallback(resultCallback);
        return this;
    }

    public a_2 a(com.lzh.nonview.router.g.k callback) {
        extras.setRouteCallback(callback);
        return this;
    }

    public void a(Context context) {
        b().a(context);
    }

    /** The route of the uri: an activity route, an action route, or one that is not found. */
    public com.lzh.nonview.router.g.h b() {
        ActivityRouteRule activity = b_2.f().findActivityRule(uri);
        if (activity != null) {
            fillParams(activity);
            return new ActivityRoute(uri, extras, activity);
        }
        ActionRouteRule action = b_2.f().findActionRule(uri);
        if (action != null) {
            fillParams(action);
            return new ActionRoute(uri, extras, action);
        }
        return new NotFoundRoute(uri, extras);
    }

    /** The activity route of the uri; a not-found route when its rule starts no activity. */
    public com.lzh.nonview.router.g.g c() {
        com.lzh.nonview.router.g.h route = b();
        if (route instanceof com.lzh.nonview.router.g.g) {
            return (com.lzh.nonview.router.g.g) route;
        }
        return new NotFoundRoute(uri, extras);
    }

    /** Query parameters go into the extras, typed as the rule declares them. */
    private void fillParams(d rule) {
        Bundle bundle = extras.g();
        Map<String, Integer> types = rule.getParams();
        if (!uri.isHierarchical()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Integer type = types.get(name);
            if (type != null && type == d.BOOLEAN) {
                bundle.putBoolean(name, "true".equalsIgnoreCase(value) || "1".equals(value));
            } else {
                bundle.putString(name, value);
            }
        }
        bundle.putParcelable(RAW_URI, uri);
    }
}
