/*
 * Click listener that runs the test activity's testCrash for the clicked view, wrapped in
 * monitoring hooks.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelreLorTestActivity$1 implements View.OnClickListener {
    final SelreLorTestActivity this$0;
    
    SelreLorTestActivity$1(final SelreLorTestActivity activity) {
        super();
        this.this$0 = activity;
    }
    
    @Override
    public void onClick(final View view) {
        // The enter and exit calls bracket the handler, and exit is not reached if testCrash
        // throws.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The click is reported before testCrash runs, so it is recorded even if that call
        // crashes.
        CrashTracker.onClick(view);
        this.this$0.testCrash(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
