/*
 * Handles a click on a URL in the cash-coupon view. A non-empty URL is routed from the owner's
 * activity and recorded as a click statistic built from that URL under the view's card type. A
 * blank or null URL does nothing.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CashCouponUrlClickListener implements View.OnClickListener {

    final HomeCashCouponView couponView;
    final String url;

    CashCouponUrlClickListener(HomeCashCouponView owner,
            String url) {
        this.couponView = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(url)) {
            UrlSchemeRouter.route(couponView.activity, url);
            StatUtils.trackMapParams(
                    HomeCashCouponView.StatHelper.CARD_TYPE,
                    HomeCashCouponView.StatHelper.buildClickParams(url),
                    couponView.activity);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
