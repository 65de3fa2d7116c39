/*
 * Click listener that turns a tap on the card into the holder's goods image click, handing
 * onGoodsImageClick both the tapped view and the holder's goodsIcon, inside paired trace enter and
 * exit calls.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardClickListener implements View.OnClickListener {

    final DealCardHolder holder;

    CardClickListener(DealCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.holder.onGoodsImageClick(v, this.holder.goodsIcon);
        NBSEventTraceEngine.onClickEventExit();
    }
}
