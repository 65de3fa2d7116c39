/*
 * Routes a tap on a single-item card to the scheme in the card's item data. It then tells the card
 * listener that the item was clicked.
 */
package com.jm.android.selrelor.home.view;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 列表成员内容点击
 */
@NBSInstrumented
class SingleItemSchemeClickListener implements View.OnClickListener {

    final HomeSingleItemCardView cardView;

    SingleItemSchemeClickListener(HomeSingleItemCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (cardView.itemData != null) {
            String scheme = cardView.itemData.scheme;
            // The card listener is notified only when there is a non-empty scheme to route. Taps
            // on items with no data or no scheme trigger neither routing nor notification.
            if (!TextUtils.isEmpty(scheme)) {
            	UrlSchemeRouter.route(cardView.getContext(), scheme);
                if (cardView.cardListener != null) {
                    cardView.cardListener.onItemClick();
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
