package com.jm.android.jmav.avroom;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;

/**
 * Success and failure both send the same packet message, so it goes out whatever the pending
 * step's outcome.
 */
class RedPacketSendListener implements AvActivity.PendingCallback {
    final RoomTopPanel owner;
    final IMRedPacketSendMsg redPacket;

    RedPacketSendListener(RoomTopPanel owner, IMRedPacketSendMsg packet) {
        this.owner = owner;
        this.redPacket = packet;
    }

    @Override
    public void onSuccess() {
        owner.sendRedPacketMsg(this.redPacket);
    }

    @Override
    public void onFailure() {
        owner.sendRedPacketMsg(this.redPacket);
    }
}
