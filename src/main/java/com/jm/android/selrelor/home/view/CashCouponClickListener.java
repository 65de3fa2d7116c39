/*
 * Click listener for the cash-coupon view whose handler only opens and closes the trace engine's
 * click bracket, with no other effect.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CashCouponClickListener implements View.OnClickListener {

    final HomeCashCouponView couponView;

    CashCouponClickListener(HomeCashCouponView owner) {
        this.couponView = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
