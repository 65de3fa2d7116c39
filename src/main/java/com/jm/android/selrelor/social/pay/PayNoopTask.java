/*
 * Holds a PayProcessor and does nothing when run, since its run body is empty.
 */
package com.jm.android.selrelor.social.pay;

class PayNoopTask implements Runnable {

    final PayProcessor processor;

    PayNoopTask(PayProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {}

}
