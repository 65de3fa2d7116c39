/*
 * Holds a BasePayment and does nothing when run; runAlipayCheck posts it to the payment's handler.
 */
package com.jm.android.selrelor.social.pay;

class PaymentNoopRunnable implements Runnable {
    final BasePayment payment;

    PaymentNoopRunnable(BasePayment basePayment) {
        this.payment = basePayment;
    }

    @Override
    public void run() {
    }
}
