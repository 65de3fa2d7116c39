/*
 * Click handler for the submit button. It disables submit on the activity and then calls onSubmit,
 * in that order. The NBS trace enter and exit calls bracket the whole handler.
 */
package com.jm.android.buyflow.activity;

import android.view.View;

import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements View.OnClickListener {

    final BuyFlowBaseActivity activity;

    final UnableQuickClickTextView button;

    SubmitClickListener(BuyFlowBaseActivity activity, UnableQuickClickTextView button) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Fast repeated clicks, as judged by the button, skip both the disable step and the
        // submit.
        if (!button.isFastMultipleClick()) {
            activity.setSubmitEnabled(false);
            activity.onSubmit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
