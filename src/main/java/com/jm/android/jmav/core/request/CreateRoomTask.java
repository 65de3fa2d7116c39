package com.jm.android.jmav.core.request;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.util.LocationHelper;
import com.jm.android.selrelor.SelreLorApplication;

/**
 * Posted to workHandler by setCoverFileId, so the location lookups and the createLive call run on that
 * handler's thread.
 */
class CreateRoomTask implements Runnable {
    final RoomRequest roomRequest;
    final String roomName;

    CreateRoomTask(RoomRequest roomRequest, String roomName) {
        this.roomRequest = roomRequest;
        this.roomName = roomName;
    }

    @Override
    public void run() {
        AvApi.createLive(new CreateRoomCallback(this), VideoMemberRegistry.selfMemberInfo.getUserId(), roomName, RoomSession.roomId, LocationHelper.getCityName(SelreLorApplication.appContext), LocationHelper.getCoordinates(SelreLorApplication.appContext));
    }
}
