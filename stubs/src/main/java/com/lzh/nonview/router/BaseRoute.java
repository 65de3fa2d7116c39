// Stand-in for Router (com.lzh.nonview.router): what every route does on open: run the interceptors, then open and report to the callback.
package com.lzh.nonview.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.interceptors.RouteInterceptor;
import com.lzh.nonview.router.module.d;

import java.util.List;

abstract class BaseRoute implements com.lzh.nonview.router.g.h {

    final Uri uri;
    final RouteBundleExtras extras;
    final d rule;

    BaseRoute(Uri uri, RouteBundleExtras extras, d rule) {
        this.uri = uri;
        this.extras = extras;
        this.rule = rule;
    }

    @Override
    public com.lzh.nonview.router.g.h a(Bundle more) {
        extras.a(more);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.h a(RouteInterceptor interceptor) {
        if (interceptor != null) {
            extras.getInterceptors().add(interceptor);
        }
        return this;
    }

    @Override
    public void a(Context context) {
        if (intercepted(context)) {
            return;
        }
        com.lzh.nonview.router.g.k callback = callback();
        try {
            open(context);
        } catch (RuntimeException e) {
            if (callback == null) {
                throw e;
            }
            callback.onOpenFailed(uri, e);
            return;
        }
        if (callback != null) {
            callback.onOpenSuccess(uri, rule);
        }
    }

    abstract void open(Context context);

    com.lzh.nonview.router.g.k callback() {
        com.lzh.nonview.router.g.k own = extras.getRouteCallback();
        return own != null ? own : b_2.f().getCallback();
    }

    /** Global interceptors first, then the rule's, then those added to this route. */
    private boolean intercepted(Context context) {
        List<RouteInterceptor> all = b_2.f().getInterceptors();
        if (rule != null) {
            for (Object type : rule.getInterceptors()) {
                all.add(newInstance((Class<?>) type));
            }
        }
        all.addAll(extras.getInterceptors());
        for (RouteInterceptor interceptor : all) {
            if (interceptor.intercept(uri, extras, context)) {
                interceptor.onIntercepted(uri, extras, context);
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T newInstance(Class<?> type) {
        try {
            return (T) type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + type, e);
        }
    }
}
