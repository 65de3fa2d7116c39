/*
 * Sends the wap_pay request for the activity's order on the calling thread and hands the result to
 * the activity's handler. It writes payUrl, errorMessage and, through the request, the sign
 * handler's fields on the activity. It then posts 222 for server success, 333 for server failure
 * or 444 for a request error. Nothing is posted while the activity is finishing or its handler is
 * null.
 */
package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.statistics.NetworkErrorReporter;
import com.jm.android.jumeisdk.JmHttpClient;
import com.jm.android.jumeisdk.NetworkRequest;

class  WapPayRequest implements Runnable {
    final GlobalWapPayActivity activity;

    WapPayRequest(GlobalWapPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payUrl = "cart/wap_pay.json";
        // extraParams is the activity's shared map, so keys from earlier runs stay in it.
        activity.extraParams.put("order_id", activity.orderId);
        int code = NetworkRequest.requestHttp(activity, activity.payUrl, activity.extraParams, activity.signHandler);
        if(activity.handler != null && activity != null && !activity.isFinishing()) {
            if(code == 1) {
                // errorMessage is set from the server message for both 222 and 333, so the handler
                // can show it for 333.
                activity.errorMessage = activity.signHandler.message;
                if(activity.signHandler.resultCode == 1) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(222));
                }
                else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(333));
                }
            }
            else {
                // For a failed request the text comes from the code, and the reporter is given the
                // code and payUrl.
                activity.errorMessage = JmHttpClient.getErrorMessage(code, new NetworkErrorReporter(activity, code, activity.payUrl));
                activity.handler.sendMessage(activity.handler.obtainMessage(444));
            }
        }

    }
}
