/*
 * Sends the held red envelope message through the panel when the activity reports either ready or
 * cancel, so the message goes out in both outcomes.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMRedEnvelopeMsg;

class RedEnvelopeListener implements AvActivity.LiveReadyCallback {
    final RoomTopPanel owner;
    final IMRedEnvelopeMsg redEnvelope;

    RedEnvelopeListener(RoomTopPanel owner, IMRedEnvelopeMsg envelope) {
        this.owner = owner;
        this.redEnvelope = envelope;
    }

    @Override
    public void onReady() {
        owner.sendRedEnvelopeMsg(this.redEnvelope);
    }

    @Override
    public void onCancel() {
        owner.sendRedEnvelopeMsg(this.redEnvelope);
    }
}
