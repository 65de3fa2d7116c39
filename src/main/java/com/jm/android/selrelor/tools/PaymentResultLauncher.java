/*
 * Delayed second step of PaymentLaunchTask: opens PaymentResultActivity through
 * UrlSchemeRouter.launchActivity using the task's router context, scheme entity and intent.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;

class PaymentResultLauncher implements Runnable {

    final PaymentLaunchTask task;

    PaymentResultLauncher(PaymentLaunchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UrlSchemeRouter.launchActivity(task.presenter.mContext,
                PaymentResultActivity.class,  task.item, task.intent);
    }
}
