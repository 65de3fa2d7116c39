/*
 * Starts the ID-card scan or the liveness check that matches a card view's type when it is tapped,
 * ignoring taps that come within a second of the last accepted one.
 */
package com.jm.android.selrelor.loan.view;

import android.view.View;

import com.jm.android.selrelor.loan.util.ClickThrottle;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardClickListener implements View.OnClickListener {

    final ShowCardView cardView;
    final FaceManager manager;

    CardClickListener(ShowCardView cardView, FaceManager manager) {
        this.cardView = cardView;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The throttle's last-click time is static and shared, so a click accepted elsewhere also
        // blocks this one; the early return still calls exit to balance the trace enter.
        if (ClickThrottle.isFastClick()) {

            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // A card type outside these three cases starts nothing.
        switch (cardView.cardType) {
            case FRONT_IDCARD:
                manager.startIDCardScan(IDCardData.Slide.FRONT);
                break;
            case BACK_IDCARD:
                manager.startIDCardScan(IDCardData.Slide.BACK);
                break;
            case LIVENESS:
                manager.startLivenessCheck();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
