/*
 * Click listener that closes the given BrandAuthDialog; NBSEventTraceEngine enter and exit calls
 * wrap the dismissal so the click is traced as one event.
 */
package com.jm.android.selrelor.detail.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {

    final BrandAuthDialog dialog;

    DismissClickListener(BrandAuthDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
