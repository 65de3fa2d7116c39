/*
 * Forwards a tap on a single image to the holder's dispatchMoreClick. It passes a fixed title and
 * the card's label2 as the target URL, so an empty label2 makes the tap do nothing.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.jm.android.selrelor.home.bean.ImageLabelCard;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SingleImageClickListener implements View.OnClickListener {
    final SingleImageViewHolder2 holder;
    final ImageLabelCard item;

    SingleImageClickListener(SingleImageViewHolder2 holder, ImageLabelCard item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.dispatchMoreClick("心愿单原生卡片商品点击量", item.getLabel2());
        NBSEventTraceEngine.onClickEventExit();
    }
}
