/*
 * A runnable that shows a red-envelope IM message through the activity's imController. It plays
 * the envelope animation only when the message carries an animation image URL.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;

import com.jm.android.jmav.core.im.AvImMessage;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;

class AvRedEnvelopeRunnable implements Runnable {
    final AvActivity activity;
    final AvImMessage imMessage;
    final IMRedEnvelopeMsg redEnvelope;


    AvRedEnvelopeRunnable(AvActivity avActivity, AvImMessage avImMessage, IMRedEnvelopeMsg iMRedEnvelopeMsg) {
        activity = avActivity;
        imMessage = avImMessage;
        redEnvelope = iMRedEnvelopeMsg;
    }


    @Override
    public void run() {
        // The message is shown first, so it appears even when no animation follows.
        activity.imController.showMessage(imMessage.getIm());
        if (!TextUtils.isEmpty(redEnvelope.animation_img_url))
            activity.imController.playRedEnvelopeAnimation(redEnvelope);
    }

}
