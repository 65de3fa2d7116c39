/*
 * Click handler that closes its CashResultDialog when the bound view is tapped, with the dismissal
 * wrapped in the click-trace engine's enter and exit calls.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CashResultDismissListener implements View.OnClickListener {

    CashResultDialog owner;

    CashResultDismissListener(CashResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dismissal runs between the trace enter and exit, so it counts as part of this click.
        owner.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
