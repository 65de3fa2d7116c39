/*
 * Click handler for the praise action. A repeated quick tap on a guarded view only shows a wait
 * toast. A single-SKU product with a chosen SKU is added directly through addWishDeal with
 * argument 1. Anything else opens the SKU dialog in mode 1.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseClickListener implements View.OnClickListener {
    final PraiseActivity activity;

    PraiseClickListener(PraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view instanceof UnableQuickClickTextView && ((UnableQuickClickTextView) view).isQuickClick()) {
            activity.showToastMsg("正在提交，不要心急哟");
            // Each branch calls the exit hook itself, so any new branch must do the same to keep
            // the trace enter and exit calls paired.
            NBSEventTraceEngine.onClickEventExit();
        } else if (activity.singleSku && activity.selectedSku != null) {
            String itemId = activity.product.getItemId();
            if (itemId == null) {
                // A missing item id is sent as an empty string rather than null.
                itemId = "";
            }
            activity.addWishDeal(activity.selectedSku, itemId, 1);
            NBSEventTraceEngine.onClickEventExit();
        } else {
            activity.openSkuDialog(1);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
