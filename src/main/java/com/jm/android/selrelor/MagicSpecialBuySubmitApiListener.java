/*
 * Reports payment submission to the activity's handler with empty messages: 12 on success, 701
 * when the response asks for mobile verification, 13 on other failures, and 603 with a fixed
 * network-failure text on fail or error. Each callback first returns if the activity is finishing
 * or has no handler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class MagicSpecialBuySubmitApiListener implements ApiTool.ApiListener {

    final MagicSpecialBuySubmitOrderActivity activity;

    MagicSpecialBuySubmitApiListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }

        activity.m_sMessage = activity.payHandler.message;
        // Both checks must pass: result 1 with null objData takes the failure branch.
        if (activity.payHandler.result == 1 && activity.payHandler.objData != null) {
            // orderId and orderPays are copied before 12 is posted so the handler sees them.
            activity.orderId = activity.payHandler.order_id;
            activity.orderPays = activity.payHandler.orderlist;
            activity.handler.sendEmptyMessage(12);
        } else {
            if (activity.payHandler.isNeedVerifyMobile()) {
                activity.handler.sendEmptyMessage(701);
            } else {
                activity.handler.sendEmptyMessage(13);
            }
        }
    }

    @Override
    public void onFail() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }

        activity.m_sMessage = "网络请求失败";
        activity.handler.sendEmptyMessage(603);
    }

    @Override
    public void onError() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }

        activity.m_sMessage = "网络请求失败";
        activity.handler.sendEmptyMessage(603);
    }
}
