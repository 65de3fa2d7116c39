/*
 * Click handler that closes the microphone: it calls closeMic, passes micView with false to
 * AvActivity.access$10700, then dismisses micDialog.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class DialogCloseClickListener implements View.OnClickListener {
    final AvActivity activity;

    DialogCloseClickListener(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.closeMic();
        AvActivity.access$10700(activity, activity.micView, false);
        activity.micDialog.dismiss();
    }
}
