/*
 * Handles a click on PraiseActivity. A quick repeat tap on an UnableQuickClickTextView only shows
 * a toast, and any other click calls handleSubscribe.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseSubmitClickListener implements View.OnClickListener {
    final PraiseActivity activity;

    PraiseSubmitClickListener(PraiseActivity praiseActivity) {
        activity = praiseActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The quick-click check applies only to that view type; other views always reach
        // handleSubscribe.
        if ((v instanceof UnableQuickClickTextView)
                && ((UnableQuickClickTextView) v).isQuickClick()) {
            activity.showToastMsg("正在提交，不要心急哟");

            // The trace exit runs on both paths, so onClickEventEnter is always paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            activity.handleSubscribe();

            NBSEventTraceEngine.onClickEventExit();
            return;
        }
    }
}
