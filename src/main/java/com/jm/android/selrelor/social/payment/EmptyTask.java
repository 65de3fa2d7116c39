/*
 * A runnable that does nothing; payWithAlipay posts it to the main handler before starting the
 * payment thread.
 */
package com.jm.android.selrelor.social.payment;

class EmptyTask implements Runnable {

    final PaymentFlow payment;

    EmptyTask(PaymentFlow payment) {
        this.payment = payment;
    }

    @Override
    public void run() {
    }
}
