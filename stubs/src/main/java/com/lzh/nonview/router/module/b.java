// Stand-in for Router (com.lzh.nonview.router): the activity route rule under its obfuscated name.
package com.lzh.nonview.router.module;

public class b extends ActivityRouteRule<b> {
    public b(Class<?> activity) {
        super(activity);
    }
}
