/*
 * Handles a tap on a multi-item card's buy control by passing the card's goods icon view and the
 * stored buy parameter to the card's buy action listener, inside NetworkBench click tracing.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.InputUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 购买点击
 */
@NBSInstrumented
class CardBuyClickListener implements View.OnClickListener {

    final HomeMultiItemCardView owner;
    final String buyParam;

    CardBuyClickListener(HomeMultiItemCardView owner, String buyParam) {
        this.owner = owner;
        this.buyParam = buyParam;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty buy parameter makes the tap do nothing beyond tracing.
        if (!TextUtils.isEmpty(buyParam)) {
            // A repeat tap that comes too soon is dropped, and the exit trace is still recorded
            // before returning so enter and exit stay paired.
            if (InputUtils.isFastDoubleClick()) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            if (owner.buyActionListener != null) {
                owner.buyActionListener.buyAction(owner.mGoodsIconView, buyParam);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
