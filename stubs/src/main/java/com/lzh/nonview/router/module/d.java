// Stand-in for Router (com.lzh.nonview.router): a route rule: its target class, its interceptors and the types of its uri parameters.
package com.lzh.nonview.router.module;

import com.lzh.nonview.router.interceptors.RouteInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d<T extends d> {

    /** Parameter type: text (the default). */
    public static final int STRING = -1;
    /** Parameter type: boolean ("true" or "1"). */
    public static final int BOOLEAN = 6;

    private final Class<?> target;
    private final List<Class<? extends RouteInterceptor>> interceptors = new ArrayList<>();
    private final Map<String, Integer> params = new HashMap<>();

    public d(Class<?> target) {
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    public T a(Class<? extends RouteInterceptor>... interceptors) {
        if (interceptors != null) {
            Collections.addAll(this.interceptors, interceptors);
        }
        return (T) this;
    }

    /** Declares the type the uri parameter of this name is given to the target as. */
    @SuppressWarnings("unchecked")
    public T a(String key, int type) {
        params.put(key, type);
        return (T) this;
    }

    public Class<?> getTarget() {
        return target;
    }

    public List<Class<? extends RouteInterceptor>> getInterceptors() {
        return interceptors;
    }

    public Map<String, Integer> getParams() {
        return params;
    }
}
