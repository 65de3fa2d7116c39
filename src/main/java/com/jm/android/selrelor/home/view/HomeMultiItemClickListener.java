/*
 * Handles a click on a multi-item card on the home page. When the card's item data has a non-empty
 * scheme, it first notifies the card's listener, if set, and then starts the route built from that
 * scheme with the clicked view's context. Missing data or an empty scheme makes the click a no-op.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeMultiItemClickListener implements View.OnClickListener {

    final HomeMultiItemCardView cardView;

    HomeMultiItemClickListener(HomeMultiItemCardView owner) {
        this.cardView = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (cardView.itemData != null && !TextUtils.isEmpty(cardView.itemData.scheme)) {
            if (cardView.cardListener != null) {
                cardView.cardListener.onCommentAction();
            }
            RouteBuilder.create(cardView.itemData.scheme).start(v.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
