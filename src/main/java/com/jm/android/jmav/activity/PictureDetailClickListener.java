/*
 * Opens PictureBrowseActivity's bottom panel when the detail view is clicked. It is the
 * counterpart of the cancel and action listeners, which hide the panel, and runs inside
 * NBSEventTraceEngine tracing calls.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PictureDetailClickListener implements View.OnClickListener {
    final PictureBrowseActivity activity;

    PictureDetailClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.showBottomPanel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
