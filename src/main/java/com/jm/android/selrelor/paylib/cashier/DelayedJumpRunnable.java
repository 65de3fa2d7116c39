/*
 * Retries opening a route once, using the URL and activity held by a RouterCallback, with no
 * callback attached so a second miss is not retried.
 */
package com.jm.android.selrelor.paylib.cashier;

import com.jm.android.selrelor.baselib.router.RouteBuilder;

class DelayedJumpRunnable implements Runnable {

    final RouterCallback routerCallback;

    DelayedJumpRunnable(RouterCallback routerCallback) {
        this.routerCallback = routerCallback;
    }

    @Override
    public void run() {
        RouteBuilder.create(routerCallback.url).start(routerCallback.presenter.activity);
    }
}
