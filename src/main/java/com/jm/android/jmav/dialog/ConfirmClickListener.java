package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.apis.AvApi;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {
    final CashCouponDialog dialog;

    ConfirmClickListener(CashCouponDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses first, then sends the coupon. The entered amount is still read from couponsNumEdit,
     * which keeps its text after dismissal.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // The amount is passed as raw text here. Parsing happens only in CouponCallback.onSuccess.
        AvApi.sendCashCoupon(dialog.couponsNumEdit.getText().toString(), dialog.productItem.cashCouponId, new CouponCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
