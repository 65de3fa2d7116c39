/*
 * Completion handler for starting the AV context. On success it marks the context started,
 * installs the audio delegate if an audio controller exists, and enters the room. On failure it
 * cleans up, then reports event 4097 with subtype -202.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVCallback;

class StartContextCallback implements AVCallback {
    final JavContext context;

    StartContextCallback(JavContext context) {
        this.context = context;
    }

    @Override
    public void onComplete(int result, String errMsg) {
        JavLogger.info("JavCore.JavContext", "startAvContext complete, result: " + result + "desc:" + errMsg);

        if (result == 0) {
            context.contextStarted = true;

            if (context.avContext != null && context.avContext.getAudioCtrl() != null) {
                context.avContext.getAudioCtrl().setDelegate(context.audioDelegate);
            }

            context.enterRoom();
        } else {
            context.stopAndCleanup(false, true);
            context.eventCallback.logEvent(4097, -202, result, "startAvContext failed:" + errMsg);
        }
    }
}
