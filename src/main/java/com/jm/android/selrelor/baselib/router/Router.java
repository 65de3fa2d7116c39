/*
 * Fluent builder that collects a URL, extras, intent flags, request code, callbacks and transition
 * animations, then builds and starts a route through the router library. start calls buildRoute,
 * which normalises the URL, records it under source_scheme, applies the extras and the optional
 * settings, and returns null for an empty URL. The static open reruns an existing Uri with its
 * RouteBundleExtras, and the interceptors use it to reroute.
 */
package com.jm.android.selrelor.baselib.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.g.e;
import com.lzh.nonview.router.g.g;
import com.lzh.nonview.router.g.h;
import com.lzh.nonview.router.g.i;
import com.lzh.nonview.router.g.k;

import java.util.ArrayList;
import java.util.Set;

public final class Router {
    /**
     * This bundle accumulates across withExtras calls, and buildRoute also writes source_scheme
     * into it.
     */
    private Bundle extras = new Bundle();
    private String url;
    private int flags;
    /**
     * Defaults to -1, and that value is passed to the g route as is even when never set.
     */
    private int requestCode = -1;
    private ArrayList<com.lzh.nonview.router.c.a_2> interceptors = new ArrayList<>();
    /**
     * Set by both withParcelCallback and withRouteCallback(a_2); whichever runs last wins.
     */
    private com.lzh.nonview.router.a.a_2 callback;
    private k navCallback;
    private int enterAnim = -1, exitAnim = -1;

    private Router() {

    }

    /**
     * 创建Router
     *
     * @param url 路由地址
     * @return router
     */
    public static Router create(String url) {
        Router router = new Router();
        router.url = url;
        return router;
    }

    /**
     * 给Activity的Intent参数
     *
     * @param extras bundle
     * @return router
     */
    public Router withExtras(Bundle extras) {
        // putAll merges, so a later bundle overrides earlier keys of the same name.
        this.extras.putAll(extras);
        return this;
    }

    /**
     * 给Activity的Intent.setFlags
     *
     * @param flag flags
     * @return router
     */
    public Router withFlags(int flag) {
        // OR-ing keeps earlier flags, so withFlags(1) followed by withFlags(4) leaves 5.
        flags |= flag;
        return this;
    }

    /**
     * 设置当前的requestCode
     *
     * @param requestCode 请求码
     * @return router
     */
    public Router withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The same as {@link #create(String)}, under the name some callers use. */
    public static Router build(String url) {
        return create(url);
    }

    /** The same as {@link #withRequestCode(int)}. */
    public Router requestCode(int requestCode) {
        return withRequestCode(requestCode);
    }

    /** The same as {@link #withExtras(Bundle)}. */
    public Router extras(Bundle extras) {
        return withExtras(extras);
    }

    /** The same as {@link #start(Context)}. */
    public void open(Context context) {
        start(context);
    }

    /**
     * 设置转换器
     *
     * @param callback 转换器
     * @return router
     */
    public Router withParcelCallback(ActivityResultParceler callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置回调
     *
     * @param callback 回调
     * @return router
     */
    public Router withRouteCallback(com.lzh.nonview.router.a.a_2 callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Callback told whether the route opened, as {@link #withNavCallback(k)}.
     */
    public Router withRouteCallback(k callback) {
        return withNavCallback(callback);
    }

    /**
     * 设置转场动画
     *
     * @param enterAnim 进入时候的动画
     * @param exitAnim 离开时候的动画
     */
    public Router withAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * 设置路由时的回调, 为null时保留原回调
     */
    public Router withNavCallback(k callback) {
        if (callback != null) {
            this.navCallback = callback;
        }
        return this;
    }

    /**
     * 于Context的环境中进行实施当前路由
     *
     * @param context 当前的Context
     */
    public synchronized void start(Context context) {
        // Both start methods synchronise on this Router, so one instance never runs two buildRoute
        // calls at once. This matters because buildRoute writes fields.
        i route = buildRoute();
        // A null route, which comes from an empty URL, does nothing.
        if (route != null) {
            route.a(context);
        }
    }

    /**
     * 于Fragment的环境中实施当前路由
     *
     * @param fragment 当前的Fragment
     */
    public synchronized void start(Fragment fragment) {
        i route = buildRoute();
        // Only a route that is a g starts here, using fragment.getActivity(). Any other route, or
        // null, does nothing.
        if (route instanceof g) {
            route.a(fragment.getActivity());
        }
    }

    /**
     * 解析出路由信息
     */
    private i buildRoute() {
        h route = null;
        if (!TextUtils.isEmpty(this.url)) {
            Uri uri = Uri.parse(this.url);
            // 保存源路由信息
            Bundle bundle = this.extras;
            // The raw URL is stored before normalisation, and a source_scheme already in the
            // extras is never replaced.
            if (bundle.get("source_scheme") == null) {
                bundle.putString("source_scheme", this.url);
            }

            // A URL without a scheme or host reaches the builder as Uri.EMPTY.
            route = com.lzh.nonview.router.a_2.a(normalizeUri(uri)).a(navCallback).b();
            route.a(this.extras);

            if (!this.interceptors.isEmpty()) {
                for (com.lzh.nonview.router.c.a_2 interceptor : this.interceptors) {
                    // Null entries in interceptors are skipped.
                    if (interceptor != null) {
                        route.a(interceptor);
                    }
                }
            }

            if (route instanceof g) {
                g activityRoute = (g) route;
                // Zero or negative flags are not applied.
                if (flags > 0) {
                    activityRoute.b(flags);
                }

                if (callback != null) {
                    activityRoute.a(callback);
                }
                // 未设置转场动画时默认使用滑动转场动画
                if (enterAnim < 0 || exitAnim < 0) {
                    // If either animation is unset (negative), both switch to the platform slide
                    // pair, and the fields keep those values for later starts.
                    enterAnim = android.R.anim.slide_in_left;
                    exitAnim = android.R.anim.slide_out_right;
                }

                if (enterAnim >= 0 && exitAnim >= 0) {
                    activityRoute.a(enterAnim, exitAnim);
                }

                activityRoute.a(requestCode);
            }
        }
        return route;
    }

    /**
     * 本静态方法提供程式化路由的方法
     *
     * @param context 当前Context
     * @param uri Uri源
     * @param callback 数据回调
     */
    public static void open(Context context, Uri uri, RouteBundleExtras callback) {
        // A null uri is ignored; otherwise the extras travel unchanged with the uri.
        if (uri != null) {
            com.lzh.nonview.router.a_2.a(uri, callback).a(context);
        }
    }

    /**
     * 对url进行规范化, 缺少scheme或host时返回空Uri
     */
    private Uri normalizeUri(Uri uri) {
        // A string such as "page/login" has no scheme, so it returns Uri.EMPTY.
        if (TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            return Uri.EMPTY;
        }

        if (e.a(uri)) {
            Uri.Builder builder = Uri.parse("jumeimall://page/web").buildUpon();
            builder.appendQueryParameter("url", uri.toString());
            Set<String> queries = uri.getQueryParameterNames();
            for (String key : queries) {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
            uri = builder.build();
        }

        return uri;
    }
}
