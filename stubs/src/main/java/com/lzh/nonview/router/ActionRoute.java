// Stand-in for Router (com.lzh.nonview.router): a route that runs the action of its rule with the route's extras.
package com.lzh.nonview.router;

import android.content.Context;
import android.net.Uri;

import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.route.ActionSupport;

import java.util.concurrent.Executor;

class ActionRoute extends BaseRoute {

    ActionRoute(Uri uri, RouteBundleExtras extras, ActionRouteRule rule) {
        super(uri, extras, rule);
    }

    @Override
    void open(final Context context) {
        final ActionSupport action = newInstance(rule.getTarget());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                action.onRouteTrigger(context, extras.g());
            }
        };
        Class<? extends Executor> executor = ((ActionRouteRule) rule).getExecutor();
        if (executor == null) {
            run.run();
        } else {
            Executor e = newInstance(executor);
            e.execute(run);
        }
    }
}
