// Stand-in for Router (com.lzh.nonview.router): the action route rule under its obfuscated name.
package com.lzh.nonview.router.module;

public class a_2 extends ActionRouteRule<a_2> {
    public a_2(Class<?> action) {
        super(action);
    }
}
