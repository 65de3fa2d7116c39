/*
 * Finishes PictureBrowseActivity when the back view is clicked. The finish call runs between the
 * NBSEventTraceEngine enter and exit calls, so the click is recorded by the tracing engine.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PictureBackClickListener implements View.OnClickListener {
    final PictureBrowseActivity activity;

    PictureBackClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
