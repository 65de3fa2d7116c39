/*
 * Click listener that forwards any tap to the holder's onGoodsImageClick, passing the holder's
 * goodsIcon along with the tapped view, so the tap is handled like a goods image tap. Trace enter
 * and exit calls bracket the forwarding.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CardActionClickListener implements View.OnClickListener {

    final DealCardHolder holder;

    CardActionClickListener(DealCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.holder.onGoodsImageClick(v, this.holder.goodsIcon);
        NBSEventTraceEngine.onClickEventExit();
    }
}
