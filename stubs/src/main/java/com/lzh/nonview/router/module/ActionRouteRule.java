// Stand-in for Router (com.lzh.nonview.router): the rule of a route that runs an action.
package com.lzh.nonview.router.module;

import java.util.concurrent.Executor;

public class ActionRouteRule<T extends ActionRouteRule> extends d<T> {

    private Class<? extends Executor> executor;

    public ActionRouteRule(Class<?> action) {
        super(action);
    }

    /** The executor the action runs on; without one it runs at once on the caller's thread. */
    @SuppressWarnings("unchecked")
    public T a(Class<? extends Executor> executor) {
        this.executor = executor;
        return (T) this;
    }

    public Class<? extends Executor> getExecutor() {
        return executor;
    }
}
