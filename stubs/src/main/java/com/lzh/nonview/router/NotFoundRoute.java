// Stand-in for Router (com.lzh.nonview.router): a route to a uri no rule matches; opening it keeps its extras for the uri and reports it not found.
package com.lzh.nonview.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lzh.nonview.router.exception.NotFoundException;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.interceptors.RouteInterceptor;

class NotFoundRoute implements com.lzh.nonview.router.g.g {

    private final Uri uri;
    private final RouteBundleExtras extras;

    NotFoundRoute(Uri uri, RouteBundleExtras extras) {
        this.uri = uri;
        this.extras = extras;
    }

    @Override
    public com.lzh.nonview.router.g.h a(Bundle more) {
        extras.a(more);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.h a(RouteInterceptor interceptor) {
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g b(int flags) {
        extras.addFlags(flags);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(com.lzh.nonview.router.a.a_2 resultCallback) {
        extras.setResultCallback(resultCallback);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(int enterAnim, int exitAnim) {
        extras.setAnimation(enterAnim, exitAnim);
        return this;
    }

    @Override
    public com.lzh.nonview.router.g.g a(int requestCode) {
        extras.a(requestCode);
        return this;
    }

    @Override
    public void a(Fragment fragment) {
        a(fragment.getActivity());
    }

    @Override
    public void a(Context context) {
        b_2.f().keepUnrouted(uri, extras);
        com.lzh.nonview.router.g.k own = extras.getRouteCallback();
        com.lzh.nonview.router.g.k callback = own != null ? own : b_2.f().getCallback();
        if (callback != null) {
            callback.notFound(uri, new NotFoundException("no route rule for " + uri));
        }
    }
}
