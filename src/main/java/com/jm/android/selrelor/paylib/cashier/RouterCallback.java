/*
 * Receives the router's outcome for a redirect opened by CashierPresenter; only the not-found case
 * acts, retrying the same URL once through DelayedJumpRunnable.
 */
package com.jm.android.selrelor.paylib.cashier;

import android.net.Uri;
import android.os.Handler;

import com.lzh.nonview.router.a.b_2;
import com.lzh.nonview.router.g.k;
import com.lzh.nonview.router.module.e_2;

class RouterCallback implements k {
    final CashierPresenter presenter;
    final String url;

    RouterCallback(CashierPresenter presenter, String url) {
        this.presenter = presenter;
        this.url = url;
    }

    @Override
    public void onOpenSuccess(Uri uri, e_2 result) {

    }

    @Override
    public void onOpenFailed(Uri uri, Throwable e) {

    }

    @Override
    public void notFound(Uri uri, b_2 error) {
        // The retry waits 1000 ms on the calling thread's looper.
        new Handler().postDelayed(new DelayedJumpRunnable(this), 1000);

    }

}
