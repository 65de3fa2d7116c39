/*
 * Submit handler on the praise details screen. A quick repeat click on an UnableQuickClickTextView
 * only shows a toast. Otherwise, a single SKU that is already chosen goes straight to the wish
 * list, and every other case opens the size choice.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity ;

    SubmitClickListener(PraiseDetailsActivity activity){
        this.activity = activity ;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        /**
         * 优化快速提交反应
         */
        if (!(v instanceof UnableQuickClickTextView) || !((UnableQuickClickTextView) v).isQuickClick()) {
            // Both conditions must hold: a single SKU with no selectedSku also goes to
            // chooseSize(1).
            if (activity.hasSingleSku&&activity.selectedSku!=null) {
                String item_id = activity.productInfo.getItemId();
                // A missing item id is sent as an empty string.
                if (item_id == null) {
                    item_id = "";
                }
                activity.addToWish(activity.selectedSku, item_id, 1);
            } else {
                activity.chooseSize(1);
            }
        } else {
            activity.showToastMsg("正在提交，不要心急哟");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
