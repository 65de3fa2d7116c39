// Stand-in for Router (com.lzh.nonview.router): the rule of a route that starts an activity.
package com.lzh.nonview.router.module;

public class ActivityRouteRule<T extends ActivityRouteRule> extends d<T> {

    private Class<? extends com.lzh.nonview.router.d.d> launcher;

    public ActivityRouteRule(Class<?> activity) {
        super(activity);
    }

    public void setLauncher(Class<? extends com.lzh.nonview.router.d.d> launcher) {
        this.launcher = launcher;
    }

    /** The class building the Intent, or null for a plain one. */
    public Class<? extends com.lzh.nonview.router.d.d> getLauncher() {
        return launcher;
    }
}
