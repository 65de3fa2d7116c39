/*
 * Closes the image-viewing activity when the bound view is clicked, reporting the click to the
 * crash tracker and wrapping the work in the instrumentation's enter and exit hooks.
 */
package com.selrelor.addcart.skudialog;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {


    final GoodsImgScanActivity activity;
    CloseClickListener(GoodsImgScanActivity activity){
        this.activity=activity;

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // Runs between the enter and exit hooks, so the recorded click span includes closing the
        // activity.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
