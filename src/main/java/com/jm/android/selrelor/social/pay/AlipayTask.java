/*
 * Calls the Alipay SDK pay method with the response's aliPaySign on whatever thread runs this
 * task, then sends the raw result string to the processor's handler as message 1, which
 * PayResultHandler parses.
 */
package com.jm.android.selrelor.social.pay;

import android.os.Message;

class AlipayTask implements Runnable {

    final PayProcessor processor;

    AlipayTask(PayProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(processor.activity);
        String result = alipay.pay(processor.payInfo.aliPaySign);
        Message msg = new Message();
        // This must match the case in PayResultHandler, because any other value is dropped there.
        msg.what = 1;
        msg.obj = result;
        processor.handler.sendMessage(msg);
    }

}
