// Stand-in for Router (com.lzh.nonview.router): a route taking extras and interceptors before it opens.
package com.lzh.nonview.router.g;

import android.os.Bundle;

import com.lzh.nonview.router.interceptors.RouteInterceptor;

public interface h extends i {
    /** Adds the extras to those the route carries. */
    h a(Bundle extras);

    h a(RouteInterceptor interceptor);
}
