/*
 * Handles a click on PraiseDetailsActivity. A quick repeat tap on an UnableQuickClickTextView is
 * rejected with a toast, and any other click calls openSubSet.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseDetailsSubmitClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsSubmitClickListener(PraiseDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Views of any other type skip the quick-click check and always reach openSubSet.
        if ((v instanceof UnableQuickClickTextView)
                && ((UnableQuickClickTextView) v).isQuickClick()) {
            activity.showToastMsg("正在提交，不要心急哟");

            // onClickEventExit runs on both paths, so the trace started above is always closed.
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            this.activity.openSubSet();

            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }
}
