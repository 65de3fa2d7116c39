/*
 * When the popup action is tapped, asks the adapter's xinDianHolder to confirm deletion of the
 * bound list item, passing the adapter's context. It then closes the popup, with both steps
 * wrapped in click trace enter and exit calls.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopupActionClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;
    final PopupWindow popup;

    PopupActionClickListener(RecommendAdapter recommendAdapter, ListRecommendRsp.ListItem listItem, PopupWindow popupWindow) {
        this.adapter = recommendAdapter;
        this.item = listItem;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Requires xinDianHolder to be set. Unlike the list item click, this does not check it for
        // null before use.
        this.adapter.xinDianHolder.confirmDelete(this.adapter.context, this.item);
        // The popup is dismissed only after confirmDelete returns. An exception thrown there
        // leaves the popup open and skips the trace exit.
        this.popup.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
