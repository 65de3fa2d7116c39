/*
 * Runnable that calls stopAndCleanup(true, true) only if the room is still prepared, creating or
 * entered when it runs.
 */
package com.jm.android.jmav.core;

class RoomRecoveryTask implements Runnable {
    final JavContext context;

    RoomRecoveryTask(JavContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        // 3: ROOM_STATE_PREDESTROY
        if (RoomSession.roomState < 3) {
            context.stopAndCleanup(true, true);
        }
    }
}
