/*
 * Reports the special-buy order request to the activity's handler. Success with
 * receiveHandler.result 1 stores receiveHandler.data as orderId, posts 222 and sets
 * requestSucceeded; other results post 666. Fail and error clear requestSucceeded and post 444
 * with a fixed network-failure text; each callback first returns if the activity is finishing or
 * has no handler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class MagicSpecialBuyOrderApiListener implements ApiTool.ApiListener {

    final MagicSpecialBuySubmitOrderActivity activity;

    MagicSpecialBuyOrderApiListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }

        activity.m_sMessage = activity.receiveHandler.message;
        if (1 == activity.receiveHandler.result) {
            // Set before posting 222 because the handler passes orderId to payOrder on that code.
            activity.orderId = activity.receiveHandler.data;
            activity.handler.sendMessage(activity.handler.obtainMessage(222));
            activity.requestSucceeded = true;
        } else {
            // requestSucceeded keeps its previous value on this path.
            activity.handler.sendMessage(activity.handler.obtainMessage(666));
        }
    }

    @Override
    public void onFail() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.requestSucceeded = false;
        activity.m_sMessage = "网络请求失败";
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }

    @Override
    public void onError() {
        if (activity.handler == null || activity == null || activity.isFinishing()) {
            return;
        }
        activity.requestSucceeded = false;
        activity.m_sMessage = "网络请求失败";
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }
}
