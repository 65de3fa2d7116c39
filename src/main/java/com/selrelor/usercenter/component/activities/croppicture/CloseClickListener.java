/*
 * Closes the crop screen without setting a result of its own: each click is reported to both
 * instrumentation hooks, then the owning activity is finished.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {

    private final CropPictureActivity activity;

    CloseClickListener(CropPictureActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // Runs between the enter and exit hooks, so the finish is recorded as part of this click
        // event.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
