// Stand-in for Router (com.lzh.nonview.router): the router's configuration: the route rules of every creator, global interceptors and callback, and pending activity results.
package com.lzh.nonview.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.interceptors.RouteInterceptor;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final Map<String, ActivityRouteRule> activityRules = new HashMap<>();
    private final Map<String, ActionRouteRule> actionRules = new HashMap<>();
    private final List<RouteInterceptor> interceptors = new ArrayList<>();
    private com.lzh.nonview.router.g.k callback;
    private final Map<Activity, Map<Integer, com.lzh.nonview.router.a.a_2>> pendingResults = new WeakHashMap<>();
    private final Map<String, RouteBundleExtras> unrouted = new HashMap<>();
    private int nextRequestCode = 0;

    private b_2() {
    }

    public static b_2 f() {
        return INSTANCE;
    }

    /** Adds the creator's rules; a later rule for the same uri replaces an earlier one. */
    public synchronized void a(RouteCreator creator) {
        Map<String, ? extends ActivityRouteRule> activities = creator.createActivityRouteRules();
        if (activities != null) {
            for (Map.Entry<String, ? extends ActivityRouteRule> e : activities.entrySet()) {
                activityRules.put(key(Uri.parse(e.getKey())), e.getValue());
            }
        }
        Map<String, ? extends ActionRouteRule> actions = creator.createActionRouteRules();
        if (actions != null) {
            for (Map.Entry<String, ? extends ActionRouteRule> e : actions.entrySet()) {
                actionRules.put(key(Uri.parse(e.getKey())), e.getValue());
            }
        }
    }

    /** An interceptor every route goes through, before its own ones. */
    public synchronized void a(RouteInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** The callback of the routes that have none of their own. */
    public void a(com.lzh.nonview.router.g.k callback) {
        this.callback = callback;
    }

    /**
     * Hands an activity result to the callback the router registered for it; returns whether
     * there was one.
     */
    public boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
        com.lzh.nonview.router.a.a_2 result;
        synchronized (this) {
            Map<Integer, com.lzh.nonview.router.a.a_2> codes = pendingResults.get(activity);
            result = codes == null ? null : codes.remove(requestCode);
        }
        if (result != null) {
            result.onResult(resultCode, data);
            return true;
        }
        return false;
    }

    /**
     * The extras of the last route to this uri that found no rule (flags and request code
     * included), or empty extras.
     */
    public synchronized RouteBundleExtras a(Uri uri) {
        RouteBundleExtras extras = uri == null ? null : unrouted.remove(uri.toString());
        return extras == null ? new RouteBundleExtras() : extras;
    }

    synchronized ActivityRouteRule findActivityRule(Uri uri) {
        return activityRules.get(key(uri));
    }

    synchronized ActionRouteRule findActionRule(Uri uri) {
        return actionRules.get(key(uri));
    }

    synchronized List<RouteInterceptor> getInterceptors() {
        return new ArrayList<>(interceptors);
    }

    com.lzh.nonview.router.g.k getCallback() {
        return callback;
    }

    synchronized void keepUnrouted(Uri uri, RouteBundleExtras extras) {
        unrouted.put(uri.toString(), extras);
    }

    /** Registers the callback and returns the request code to start the activity with. */
    synchronized int registerResult(Activity activity, int requestCode, com.lzh.nonview.router.a.a_2 callback) {
        if (requestCode < 0) {
            requestCode = 0x3000 + (nextRequestCode++ % 0x1000);
        }
        Map<Integer, com.lzh.nonview.router.a.a_2> codes = pendingResults.get(activity);
        if (codes == null) {
            codes = new HashMap<>();
            pendingResults.put(activity, codes);
        }
        codes.put(requestCode, callback);
        return requestCode;
    }

    /** scheme://host/path of the uri, without query and trailing slash. */
    static String key(Uri uri) {
        String key = uri.getScheme() + "://" + (uri.getHost() == null ? "" : uri.getHost())
                + (uri.getPath() == null ? "" : uri.getPath());
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }
}
