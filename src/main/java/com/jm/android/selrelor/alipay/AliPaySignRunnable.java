/*
 * Builds and sends the sign request for an Alipay payment, then reports the outcome to
 * AliPayActivity's handler. The endpoint and parameters depend on whether the activity has pay
 * params. ApiClient.request is given the activity's signHandler, and its returned code decides
 * which message is posted: 222 or 333 after a code of 1, 444 for other errors. Any text for the
 * handler to show is stored in activity.message first.
 */
package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.handler.AlipaySignHandler;
import com.jm.android.selrelor.statistics.RequestErrorHandler;
import com.jm.android.jumeisdk.ApiClient;
import com.jm.android.jumeisdk.AppConfig;

class AliPaySignRunnable implements Runnable {
    final AliPayActivity activity;

    AliPaySignRunnable(AliPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without pay params only the order id goes to the ms sign endpoint; with them, order,
        // gateway, from and str_parmas come from payInfo.
        if (!this.activity.hasPayParams) {
            this.activity.signUrl = "cart/alipay_ms_sign.json";
            this.activity.params.put("order_id", this.activity.orderId);
        } else {
            this.activity.signUrl = "cart/sign_v2.json?";
            this.activity.params.put("order_id", this.activity.payInfo.getOrder());
            this.activity.params.put("gateway", this.activity.payInfo.getGateway());
            this.activity.params.put("from", this.activity.payInfo.getFrom());
            this.activity.params.put("str_parmas", this.activity.payInfo.getStr_parmas());
        }
        // When the AT2 feature flag is on, a source parameter is added to either request.
        if (AppConfig.enableFeatureAT2) {
            this.activity.params.put("source", "aop");
        }
        int errorCode = ApiClient.request(this.activity, this.activity.signUrl, this.activity.params, this.activity.signHandler);
        if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
            RequestErrorHandler handler;
            // A return of 1 means the request completed; the sign handler's own code then picks
            // 222, which starts payment, or 333, which shows the message.
            if (errorCode == 1) {
                this.activity.message = ((AlipaySignHandler) this.activity.signHandler).message;
                if (this.activity.signHandler.code == 1) {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                    return;
                } else {
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
                    return;
                }
            } else if (errorCode != 506) {
                handler = new RequestErrorHandler(this.activity, errorCode, this.activity.signUrl);
                this.activity.message = ApiClient.getErrorMessage(errorCode, handler);
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        }
    }
}
