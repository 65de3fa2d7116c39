/*
 * Action button of a dialog for one recommended item: a tap closes that dialog and asks the panel
 * to toggle the item's sticky state with the captured context.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.view.View;

import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ItemActionClickListener implements View.OnClickListener {
    final XingDianShopPanel owner;
    final NetWeakDialog dialog;
    final Context context;
    /**
     * Item and context are fixed at construction, so the clicked view is used only for click
     * tracing.
     */
    final ListRecommendRsp.ListItem item;

    ItemActionClickListener(XingDianShopPanel which, NetWeakDialog dialog, Context context, ListRecommendRsp.ListItem item) {
        owner = which;
        this.dialog = dialog;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 关闭对话框
        this.dialog.dismiss();
        owner.toggleStickyItem(context, item);
        NBSEventTraceEngine.onClickEventExit();
    }
}
