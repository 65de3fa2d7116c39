/*
 * Router interceptor that gates routes on login state and first runs the from-params preparation
 * on the same extras. A route to the login page is blocked while the user is logged in, unless it
 * has checklogin=0. A route with a needlogin query parameter is blocked while the user is logged
 * out, and every other route passes. When a route is blocked, onIntercepted shows a toast if it
 * was the login page and the user is logged in; otherwise it routes to the login page with the
 * original uri and extras.
 */
package com.jm.android.selrelor.baselib.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.tools.LoginUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.lzh.nonview.router.extras.RouteBundleExtras;

/**
 * 登录拦截器
 */

public class LoginInterceptor implements com.lzh.nonview.router.c.a_2 {
    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static LoginInterceptor instance = new LoginInterceptor();
    private FromParamsInterceptor fromInterceptor = new FromParamsInterceptor();

    public static LoginInterceptor getInstance() {
        return instance;
    }

    @Override
    public boolean intercept(Uri uri, RouteBundleExtras bundle, Context context) {
        //给From参数加个保险
        fromInterceptor.intercept(uri, bundle, context);
        // 登录拦截器
        boolean isIntercept = false;
        String url = uri.toString();
        if (isLoginPage(uri)) {
            // 登录页：已登录时拦截
            if (!skipsLoginCheck(uri)) {
                isIntercept = LoginUtils.isLogin(context);
            }
        } else if (needsLogin(uri)) {
            if (!LoginUtils.isLogin(context)) {
                isIntercept = true;
            }
        } else {
            isIntercept = false;
        }

        return isIntercept;
    }

    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras bundle, Context context) {
        //登录拦截请求默认跳转到登录页
        // 已登录则直接返回
        if (isLoginPage(uri) && LoginUtils.isLogin(context)) {
            ToastUtils.show("您已登录");
        } else {
            Bundle b = new Bundle();
            b.putParcelable("uri", uri);
            b.putParcelable("extras", bundle);
            // The login page receives the blocked uri and its extras under the keys "uri" and
            // "extras".
            RouteBuilder.of("jumeimall://page/login").withExtras(b).start(context);
        }
    }

    boolean needsLogin(Uri uri) {
        // Any value counts, even an empty one, so "?needlogin=0" still needs a login.
        if (uri.getQueryParameter("needlogin") != null) return true;
        return false;
    }

    public static boolean isLoginUrl(String url) {
        boolean b = false;
        try {
            Uri uri = Uri.parse(url);
            b = isLoginPage(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public static boolean isLoginPage(Uri uri) {
        String url;
        url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        return stripTrailingSlash(url).equals(stripTrailingSlash("jumeimall://page/login"));
    }

    boolean skipsLoginCheck(Uri uri) {
        //checklogin为0表示不检查登录状态
        if ("0".equals(uri.getQueryParameter("checklogin"))) return true;
        return false;
    }

    public static String stripTrailingSlash(String i) {
        // Removes only one trailing slash, so "a//" becomes "a/".
        if (i.endsWith("/")) {
            i = i.substring(0, i.length() - 1);
        }
        return i;
    }

}
