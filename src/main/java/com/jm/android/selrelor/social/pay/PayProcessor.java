/*
 * Routes a payment response by its gateway field, either to the Alipay SDK on a new thread or to a
 * WeChat payment activity. The activity, listener and response are kept in fields so the
 * background task and the result handler can reach them later, which means startPay must run
 * before any result arrives.
 */
package com.jm.android.selrelor.social.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jm.android.jmav.action.ActionListener;
import com.jm.android.jmav.response.PaymentRsp;
import com.jm.android.selrelor.pojo.PayChannel;

public class PayProcessor {

    public PaymentRsp payInfo = null;

    protected Activity activity;

    protected ActionListener callback;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this processor, so
     * results are handled on that thread, and that thread must have a Looper.
     */
    Handler handler = new PayResultHandler(this);

    public void startPay(PaymentRsp payInfo, Activity activity, ActionListener callback) {
        this.activity = activity;
        this.callback = callback;
        // With a null response the activity and callback are still stored, but no payment starts
        // and the listener is never called.
        if (payInfo != null) {
            this.payInfo = payInfo;
            // Because the comparison starts from the constant, a null gateway falls through to the
            // WeChat branch instead of throwing.
            if (PayChannel.ALIPAY_CLIENT.getValue().equals(payInfo.gateway)) {
                startAlipayPay();
            } else {
                // 否则就调用微信支付
                Intent intent = new Intent(activity, SocialWeixinClientPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("partnerSign", payInfo.partnerSign);
                bundle.putString("phase", payInfo.payInfo);
                intent.putExtras(bundle);
                // Android returns no result for a negative request code, so this behaves like
                // startActivity.
                activity.startActivityForResult(intent, -1);
            }
        }
    }

    public void startAlipayPay() {
        handler.post(new PayNoopTask(PayProcessor.this));
        Runnable payRunnable = new AlipayTask(PayProcessor.this);
        // 用于进行支付的线程，使用第三方的接口进行操作
        Thread payThread = new Thread(payRunnable);
        // The pay call runs off the handler's thread, and its result comes back only through the
        // handler message.
        payThread.start();
    }

}
