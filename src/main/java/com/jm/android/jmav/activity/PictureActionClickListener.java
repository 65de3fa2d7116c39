/*
 * Hides PictureBrowseActivity's bottom panel when the action view is clicked. The call is wrapped
 * in NBSEventTraceEngine enter and exit calls, so the click is traced.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PictureActionClickListener implements View.OnClickListener {
    final PictureBrowseActivity activity;

    PictureActionClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.hideBottomPanel();
        NBSEventTraceEngine.onClickEventExit();
    }
}
