/*
 * Handles the close button of the cash-coupon view. It hides the coupon card through its owner
 * view, then records a close statistic under the view's card type, using the owner's activity as
 * context.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CashCouponCloseListener implements View.OnClickListener {

    final HomeCashCouponView couponView;

    CashCouponCloseListener(HomeCashCouponView owner) {
        this.couponView = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The card is hidden before the statistic is sent, so a failure while tracking does not
        // leave the card on screen.
        couponView.setCardVisible(false);
        StatUtils.trackMapParams(
                HomeCashCouponView.StatHelper.CARD_TYPE,
                HomeCashCouponView.StatHelper.buildCloseParams(),
                couponView.activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
