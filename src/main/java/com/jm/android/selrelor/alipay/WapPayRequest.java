package com.jm.android.selrelor.alipay;

import com.jm.android.selrelor.request.RequestErrorHandler;
import com.jm.android.jumeisdk.ApiClient;

/**
 * Background job that posts 222, 333 or 444 to activity.handler according to the request outcome.
 */
class  WapPayRequest implements Runnable {
    final WapPayActivity activity;

    WapPayRequest(WapPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payUrl = "cart/wap_pay.json";
        // params is the activity's shared map, so keys from earlier runs stay in it.
        activity.params.put("order_id", activity.orderId);
        int code = ApiClient.request(activity, activity.payUrl, activity.params, activity.signHandler);
        // Nothing is posted when the handler is missing or the activity is finishing.
        if(activity.handler != null && activity != null && !activity.isFinishing()) {
            if(code == 1) {
                // The message is saved before the status check so that 333 can display it.
                activity.errorMessage = activity.signHandler.message;
                if(activity.signHandler.status == 1) {
                    activity.handler.sendMessage(activity.handler.obtainMessage(222));
                }
                else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(333));
                }
            }
            else {
                activity.errorMessage = ApiClient.getErrorMessage(code, new RequestErrorHandler(activity, code, activity.payUrl));
                activity.handler.sendMessage(activity.handler.obtainMessage(444));
            }
        }

    }
}
