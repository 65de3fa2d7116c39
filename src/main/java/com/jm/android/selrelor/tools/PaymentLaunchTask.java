/*
 * Runnable that, one second after it runs, has PaymentResultLauncher open PaymentResultActivity
 * with this task's data.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;
import android.os.Handler;

class PaymentLaunchTask implements Runnable {

    final UrlSchemeRouter presenter;
    final UrlSchemeRouter.SchemeEntity item;
    final Intent intent;

    PaymentLaunchTask(UrlSchemeRouter presenter, UrlSchemeRouter.SchemeEntity item, Intent intent) {
        this.presenter = presenter;
        this.item = item;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Handler() binds to the running thread's Looper, so run needs a Looper thread.
        new Handler().postDelayed(new PaymentResultLauncher(this), 1000);
    }
}
