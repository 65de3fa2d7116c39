/*
 * Runnable that requests anchor info for the current peer member and the pending room state;
 * MemberInfoCallback applies the reply to the given panel.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;

/**
 * Loads member info.
 */
class MemberInfoLoader implements Runnable {

    /**
     * MemberInfoCallback reaches the panel through this field.
     */
    final RoomTopPanel userCard;


    MemberInfoLoader(final RoomTopPanel userCard) {
        this.userCard = userCard;
    }

    @Override
    public void run() {
        AvApi.getAnchorInfo(new MemberInfoCallback(this), String.valueOf(VideoMemberRegistry.peerMemberInfo.getUserId()), String.valueOf(RoomSession.pendingRoomState));
    }

}
