/*
 * When the popup is tapped, hands the bound list item to the adapter's addToStarShop and then
 * closes the popup, with both steps wrapped in click trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupDismissClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;
    final PopupWindow popup;

    PopupDismissClickListener(RecommendAdapter recommendAdapter, ListRecommendRsp.ListItem listItem, PopupWindow popupWindow) {
        this.adapter = recommendAdapter;
        this.item = listItem;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // This runs before the dismiss, so the item is handed off while the popup is still
        // showing.
        this.adapter.addToStarShop(this.item);
        this.popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
