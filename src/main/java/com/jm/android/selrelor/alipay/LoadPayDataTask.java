package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.NetworkRequest;

/**
 * Background request for the WAP pay page of activity.orderId: posts 222 (load the page), 333
 * (server refused, with its message) or 444 (request failed) to activity.handler.
 */
class LoadPayDataTask implements Runnable {
    final WapPayActivity activity;

    LoadPayDataTask(WapPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paymentUrl = "cart/wap_pay.json";
        activity.extraParams.put("order_id", activity.orderId);
        int code = NetworkRequest.requestHttp(activity, activity.paymentUrl, activity.extraParams, activity.payHandler);
        // Nothing is posted while the page is finishing.
        if (activity.handler != null && !activity.isFinishing()) {
            if (code == 1) {
                activity.errorMessage = activity.payHandler.message;
                activity.handler.sendEmptyMessage(activity.payHandler.result == 1 ? 222 : 333);
            } else {
                activity.errorMessage = JmHttpClient.getErrorMessage(code, new NetworkErrorReporter(activity, code, activity.paymentUrl));
                activity.handler.sendEmptyMessage(444);
            }
        }
    }
}
