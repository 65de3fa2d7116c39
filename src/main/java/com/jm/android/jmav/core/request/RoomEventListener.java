/*
 * EventAdapter bound to an AbsRoomRequest whose onEvent only defers to the default, so room events
 * are written to the log.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.event.EventListener;

class RoomEventListener extends EventListener.EventAdapter {
    final AbsRoomRequest request;

    RoomEventListener(AbsRoomRequest request) {
        this.request = request;
    }

    @Override
    public void onEvent(int eventCode, int result, Object obj, String msg) {
        super.onEvent(eventCode, result, obj, msg);
    }
}
