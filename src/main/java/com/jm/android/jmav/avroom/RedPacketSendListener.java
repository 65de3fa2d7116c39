/*
 * Sends the held red packet message through the panel when the activity reports either ready or
 * cancel, so the message goes out in both outcomes.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;

class RedPacketSendListener implements AvActivity.LiveReadyCallback {
    final RoomTopPanel owner;
    final IMRedPacketSendMsg redPacket;

    RedPacketSendListener(RoomTopPanel owner, IMRedPacketSendMsg packet) {
        this.owner = owner;
        this.redPacket = packet;
    }

    @Override
    public void onReady() {
        owner.sendRedPacketMsg(this.redPacket);
    }

    @Override
    public void onCancel() {
        owner.sendRedPacketMsg(this.redPacket);
    }
}
