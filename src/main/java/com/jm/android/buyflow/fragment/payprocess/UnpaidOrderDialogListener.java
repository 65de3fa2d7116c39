/*
 * Dialog action that leaves the payment result for the unpaid orders list. It builds the route
 * with category unpaid and starts it from the fragment's activity. It then records the route as
 * the jump url on a PaymentResultActivity host and finishes that activity, the same steps as the
 * code 1 path of OrderPayCallback.
 */
package com.jm.android.buyflow.fragment.payprocess;

import com.jm.android.buyflow.activity.payprocess.PaymentResultActivity;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.router.RouteBuilder;

class UnpaidOrderDialogListener implements PageActionCallback {
    final OrderPayCallback parentCallback;

    UnpaidOrderDialogListener(OrderPayCallback callback) {
        parentCallback = callback;
    }

    @Override
    public void onComplete() {
        String url = String.format("%s?category=%s", "jumeimall://page/account/order/type", "unpaid");
        RouteBuilder.create(url).start(parentCallback.fragment.getActivity());
        if (parentCallback.fragment.getActivity() instanceof PaymentResultActivity) {
            ((PaymentResultActivity) parentCallback.fragment.getActivity()).setJumpUrl(url);
        }
        parentCallback.fragment.getActivity().finish();
    }
}
