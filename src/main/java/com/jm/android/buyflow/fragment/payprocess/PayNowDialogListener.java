/*
 * Dialog action that pays again. It reads the fragment and order ids from the OrderPayCallback
 * that built the dialog and calls payOrders with them and "1".
 */
package com.jm.android.buyflow.fragment.payprocess;

import com.jm.android.buyflow.listener.PageActionCallback;

class PayNowDialogListener implements PageActionCallback {
    final OrderPayCallback parentCallback;

    PayNowDialogListener(OrderPayCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onComplete() {
        parentCallback.fragment.payOrders(parentCallback.orderIds, "1");
    }
}
