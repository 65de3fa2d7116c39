package com.jm.android.selrelor;

import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the payment status of the screen's order (the pay status request the other
 * pay status screens use) and reports 222 when the result is 1, 333 for any other result and 444
 * when the request itself failed.
 */
class PROrderStatusRequestRunnable implements Runnable {
    final PROrderStatusActivity activity;

    PROrderStatusRequestRunnable(PROrderStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = "cart/payment_status.json";
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", activity.orderId);
        int code = SelreLorConnective.PostRequestAndParse(activity, path, params, activity.payStatusHandler);
        if (activity.isFinishing()) {
            return;
        }
        if (code == 1) {
            activity.m_sMessage = activity.payStatusHandler.message;
            activity.handler.sendEmptyMessage(activity.payStatusHandler.resultCode == 1 ? 222 : 333);
        } else {
            activity.m_sMessage = SelreLorConnective.getPromptMsg(code);
            activity.handler.sendEmptyMessage(444);
        }
    }
}
