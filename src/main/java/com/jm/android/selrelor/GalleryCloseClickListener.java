/*
 * Click handler for the gallery's close control. It finishes PopLargeGalleryActivity, and the
 * finish call sits between the trace engine's enter and exit hooks so the click is recorded.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GalleryCloseClickListener implements View.OnClickListener {
    final PopLargeGalleryActivity activity;

    GalleryCloseClickListener(PopLargeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
