/*
 * Runs on the worker thread started by payWithAlipay, calls the Alipay SDK with the order string
 * from gratuityRsp, and posts the result string to the main-thread handler.
 */
package com.jm.android.selrelor.social.payment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {

    final PaymentFlow payment;

    AlipayTask(PaymentFlow payment) {
        this.payment = payment;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(payment.activity);
        String result = alipay.pay(payment.gratuityRsp.partnerSign, true);
        Message msg = new Message();
        // Must match case 1 in AlipayResultHandler; other values are ignored there.
        msg.what = 1;
        msg.obj = result;
        payment.mainHandler.sendMessage(msg);
    }
}
