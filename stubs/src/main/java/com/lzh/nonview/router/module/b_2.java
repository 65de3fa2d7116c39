// Stand-in for Router (com.lzh.nonview.router): an activity route rule whose Intent a launcher class builds.
package com.lzh.nonview.router.module;

import com.lzh.nonview.router.interceptors.RouteInterceptor;

public class b_2 extends b {
    public b_2(Class<?> activity) {
        super(activity);
    }

    public b_2 b(Class<? extends com.lzh.nonview.router.d.d> launcher) {
        setLauncher(launcher);
        return this;
    }

    @Override
    @SafeVarargs
    public final b_2 a(Class<? extends RouteInterceptor>... interceptors) {
        super.a(interceptors);
        return this;
    }
}
