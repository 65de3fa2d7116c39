/*
 * Forwards each audio output mode change from the AV SDK to the context's event callback as event
 * 90115, with the mode as subtype.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVAudioCtrl;

class AudioOutputModeDelegate extends AVAudioCtrl.Delegate {
    final JavContext context;

    AudioOutputModeDelegate(JavContext context) {
        this.context = context;
    }

    @Override
    protected void onOutputModeChange(int mode) {
        context.eventCallback.logEvent(90115, mode, null, "onOutputModeChange, current output mode:" + mode);
    }
}
