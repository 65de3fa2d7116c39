// Stand-in for Router (com.lzh.nonview.router): the route interceptor under its obfuscated name.
package com.lzh.nonview.router.c;

import com.lzh.nonview.router.interceptors.RouteInterceptor;

public interface a_2 extends RouteInterceptor {
}
