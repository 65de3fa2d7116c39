/*
 * Handles a button click on PraiseDetailsActivity. A quick repeat tap on an
 * UnableQuickClickTextView is refused with a toast. Otherwise a known single SKU goes straight to
 * addToWish with quantity 1, and every other case opens the size dialog.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseDetailsButtonClickListener implements View.OnClickListener {


    final PraiseDetailsActivity activity;


    PraiseDetailsButtonClickListener(PraiseDetailsActivity activity) {

        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if ((v instanceof UnableQuickClickTextView)
                && ((UnableQuickClickTextView) v).isQuickClick()) {
            activity.showToastMsg("正在提交，不要心急哟");

            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            // Both hasSingleSku and a non-null selectedSku are needed; a single-SKU product whose
            // selectedSku is still null also falls back to the dialog.
            if (activity.hasSingleSku && activity.selectedSku != null) {
                String item_id = activity.productInfo.getItemId();
                // A null item id is sent as an empty string.
                String str = item_id == null ? "" : item_id;
                activity.addToWish(activity.selectedSku, str, 1);
            } else {
                activity.showSelectSizeDialog(1);
            }

            // Each exit path closes the trace opened by onClickEventEnter.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }
}
