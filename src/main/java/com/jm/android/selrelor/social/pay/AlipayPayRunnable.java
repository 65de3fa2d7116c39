/*
 * Runs an Alipay PayTask with the response's partnerSign on whatever thread runs it, then sends
 * the returned result string to the payment's handler as a message with what 1.
 */
package com.jm.android.selrelor.social.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final BasePayment payment;

    AlipayPayRunnable(BasePayment basePayment) {
        this.payment = basePayment;
    }

    @Override
    public void run() {
        String result = new PayTask(this.payment.activity).pay(this.payment.rsp.partnerSign);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.payment.handler.sendMessage(message);
    }
}
