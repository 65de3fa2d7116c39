/*
 * Click handler that opens the microphone: it turns on audio first if it is off, then enables the
 * mic, records both flags on the activity, passes micView with true to AvActivity.access$10700 and
 * dismisses the dialog.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class MicClickListener implements View.OnClickListener {
    final AvActivity activity;

    MicClickListener(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (!activity.avControl.isAudioEnabled()) {
            activity.avControl.enableAudio();
            activity.audioOpened = true;
        }
        activity.avControl.getAVContext().getAudioCtrl().enableMic(true);
        activity.micOpened = true;
        AvActivity.access$10700(activity, activity.micView, true);
        activity.micDialog.dismiss();
    }
}
