/*
 * Router interceptor that gates routes on login state (UserUtil.isLogin). intercept first lets a
 * private FromPageInterceptor fill from-parameters. It then redirects a login route that differs
 * from the route LoginPipe supplies, holds back the supplied route when isLogin is true, and holds
 * back any other route carrying needlogin when isLogin is false. onIntercepted then shows a toast
 * or opens the supplied route, and skipNextIntercept links the two calls for the redirect case.
 */
package com.jm.android.selrelor.baselib.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.lzh.nonview.router.extras.RouteBundleExtras;

import java.util.Set;

/**
 * LoginInterceptor  page跳转路由检测登录
 * 规则: url中带 param="needlogin" 将会强制设置登录
 */
public class LoginInterceptor implements com.lzh.nonview.router.c.a_2 {

    /**
     * There is one shared instance, so skipNextIntercept is shared by every route passing through
     * it.
     */
    private static LoginInterceptor instance = new LoginInterceptor();

    private FromPageInterceptor fromPageInterceptor = new FromPageInterceptor();
    private boolean skipNextIntercept = false;

    public static LoginInterceptor getInstance() {
        return instance;
    }

    /**
     * 询问是否需要拦截Url
     */
    @Override
    public boolean intercept(Uri uri, RouteBundleExtras bundleExtras, Context context) {

        // Its result is ignored; only its changes to the extras matter here.
        fromPageInterceptor.intercept(uri, bundleExtras, context);

        //如果是本身登录的url
        if (isLoginRoute(uri)) {
            // Routes compare by scheme, host and path alone, so queries and one trailing slash do
            // not make them differ.
            if (!isSameRoute(uri, Uri.parse(PipeManager.get(LoginPipe.class).getInterceptedLoginRoute()))) {
                // The flag is set before returning true, so the following onIntercepted call
                // clears it and does nothing else.
                skipNextIntercept = true;
                redirectToLogin(uri, bundleExtras, context);
                return true;
            }

            // True here means isLogin is true and checklogin is not "0", which leads onIntercepted
            // to the toast.
            return !isLoginCheckDisabled(uri) &&
                    UserUtil.isLogin(context);
        }

        //带needlogin且未登录的需要拦截
        return needsLogin(uri) &&
                !UserUtil.isLogin(context);
    }

    private void redirectToLogin(Uri uri, RouteBundleExtras bundleExtras, Context context) {
        Uri.Builder builder = Uri.parse(PipeManager.get(LoginPipe.class).getInterceptedLoginRoute()).buildUpon();
        // Each query parameter of the original URI is appended to the supplied route. Repeated
        // keys keep only their first value, because getQueryParameter returns the first.
        Set<String> queries = uri.getQueryParameterNames();
        for (String key : queries) {
            builder.appendQueryParameter(key, uri.getQueryParameter(key));
        }
        // Opening is queued with post, so it happens after this intercept call has returned.
        AppContextHolder.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Router.open(context, builder.build(), bundleExtras);
            }
        });
    }

    /**
     * 拦截Url后的操作
     */
    @Override
    public void onIntercepted(Uri uri, RouteBundleExtras bundleExtras, Context context) {
        if (skipNextIntercept) {
            skipNextIntercept = false;
            return;
        }

        if (isLoginRoute(uri) && UserUtil.isLogin(context)) {
            JmToast.show("您已登录");
            return;
        }

        com.haoge.easyandroid.easy.c builder = com.haoge.easyandroid.easy.c.a((Bundle) null).a("uri", uri).a("extras", bundleExtras);
        // When ValueUtils.isValidCodeString accepts this flag, from, the flag itself and message
        // are also copied from the query.
        String login_show_overlay_enable = uri.getQueryParameter("login_show_overlay_enable");
        if (ValueUtils.isValidCodeString(login_show_overlay_enable)) {
            builder.a("from", uri.getQueryParameter("from"))
                    .a("login_show_overlay_enable", uri.getQueryParameter("login_show_overlay_enable"))
                    .a("message", uri.getQueryParameter("message"));
        }

        Router.create(PipeManager.get(LoginPipe.class).getInterceptedLoginRoute())
                .withExtras(builder.a())
                .start(context);
    }

    /**
     * 检测page的参数 param确定是否需要登录
     */
    boolean needsLogin(Uri uri) {
        // Any needlogin parameter counts, even an empty one such as ?needlogin=.
        return uri.getQueryParameter("needlogin") != null;
    }

    public static boolean isLoginUrl(String target) {
        try {
            Uri uri = Uri.parse(target);
            return isLoginRoute(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断路由中是否包含host+page是否是登录
     */
    public static boolean isLoginRoute(Uri uri) {
        String urlByAppend = uri.getScheme() + "://" + uri.getHost() +
                uri.getPath();
        return (stripTrailingSlash(urlByAppend).equals(stripTrailingSlash("jumeimall://page/login")) ||
                stripTrailingSlash(urlByAppend).equals(stripTrailingSlash("jumeimall://page/newlogin/new_auth_login")));
    }

    /**
     * checklogin为0时不检查登录状态
     */
    boolean isLoginCheckDisabled(Uri uri) {
        return "0".equals(uri.getQueryParameter("checklogin"));
    }

    public static String stripTrailingSlash(String str) {
        // At most one slash is removed, so "a//" becomes "a/".
        if (str.endsWith("/")) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * 判断两个路由是否相同
     */
    public static boolean isSameRoute(Uri url1, Uri url2) {
        String urlByAppend1 = url1.getScheme() + "://" + url1.getHost() +
                url1.getPath();

        String urlByAppend2 = url2.getScheme() + "://" + url2.getHost() +
                url2.getPath();

        return stripTrailingSlash(urlByAppend1).equals(stripTrailingSlash(urlByAppend2));
    }
}
