/*
 * Fetches the payment display data for an order. pay checks connectivity first, then runs a
 * PayRunnable on the ThreadPoolManager pool. The runnable sends the JmHttpClient request into a
 * PayShowHandler, which then holds the parsed result code and message. Every outcome, success or
 * error, is posted through SingleContainer's main handler, so OnPayCB methods never run inside pay
 * or on the pool thread itself. The enum's single constant INSTANCE is the shared entry point.
 */
package com.jm.android.selrelor.presenter.usercenter.business;

import android.content.Context;

import com.jm.android.selrelor.executor.ThreadPoolManager;
import com.jm.android.selrelor.handler.PayShowHandler;
import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.jumeisdk.JmHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 支付处理类
 */
public enum PayManager {
    INSTANCE;

    /**
     * 获取支付状态数据
     *
     * @param isGlobal 是否为海淘订单
     * @param orderId  订单id
     * @param payCB    回调
     */
    public void pay(boolean isGlobal, String orderId, OnPayCB payCB) {
        // With no network, no request is made and the error text is posted like any other error,
        // so the callback still runs after pay returns.
        if (!NetValidTool.getInstance().isAccessNetwork()) {
            sendError(payCB, "请先连接网络");
        } else {
            ThreadPoolManager.getInstance().execute(new PayRunnable(orderId, isGlobal, payCB));
        }
    }

    /**
     * A null callback means the result is dropped and nothing is posted; sendError follows the
     * same rule.
     */
    private void sendSuccess(OnPayCB payCB, final PayShowHandler data) {
        if (null != payCB) {
            SingleContainer.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    payCB.success(data);
                }
            });
        }
    }

    private void sendError(OnPayCB payCB, final String errorMsg) {
        if (null != payCB) {
            SingleContainer.getMainHandler().post(new Runnable() {

                @Override
                public void run() {
                    payCB.error(errorMsg);
                }
            });
        }
    }

    class PayRunnable implements Runnable {

        private String orderId;
        private boolean isGlobal;
        private OnPayCB payCB;
        private Context context;
        private PayShowHandler payShowHandler;

        public PayRunnable(String orderId, boolean isGlobal, OnPayCB payCB) {
            this.orderId = orderId;
            this.isGlobal = isGlobal;
            this.payCB = payCB;
            context = SingleContainer.getApplicationContext();
        }

        @Override
        public void run() {
            Map<String, String> paramSubmit = new HashMap<>();
            String url;
            // Global orders go to global/pay_show.json and all others to cart/pay_show.json; both
            // send order_id and support_alipay_forex set to 1.
            if (isGlobal) {
                url = "global/pay_show.json";
            } else {
                url = "cart/pay_show.json";
            }

            paramSubmit.put("order_id", orderId);
            paramSubmit.put("support_alipay_forex", "1");

            payShowHandler = new PayShowHandler(context);

            // The call returns a status tag, and only after it returns are the handler's
            // resultCode and message read.
            int tag = JmHttpClient.invalidateCache(context, url, paramSubmit, payShowHandler);
            int result = payShowHandler.resultCode;
            // Tag 1 means the request went through; then a resultCode of 1 is success and any
            // other code sends the handler's message. Any other tag becomes a message from
            // JmHttpClient.getErrorMessage, with a NetworkErrorReporter built for that tag and
            // url.
            if (tag == 1) {
                if (result == 1) {
                    sendSuccess(payCB, payShowHandler);
                } else {
                    sendError(payCB, payShowHandler.message);
                }
            } else {
                String error = JmHttpClient.getErrorMessage(tag, new NetworkErrorReporter(context, tag, url));
                sendError(payCB, error);
            }
            // The posted runnable has already captured the callback, so clearing this field does
            // not stop delivery.
            payCB = null;
        }

    }

    /**
     * Each run that completes posts exactly one of these two methods, carrying either the filled
     * handler or an error string.
     */
    public interface OnPayCB {
        void success(PayShowHandler data);

        void error(String errorMsg);
    }
}
