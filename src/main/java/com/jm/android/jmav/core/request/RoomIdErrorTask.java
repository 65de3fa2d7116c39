/*
 * Runs on mainHandler when createLive returns a non-numeric room_id and sends event 2 with status
 * -311, the same status CreateRoomFailedTask uses.
 */
package com.jm.android.jmav.core.request;

class RoomIdErrorTask implements Runnable {
    final CreateRoomCallback createTask;

    RoomIdErrorTask(CreateRoomCallback task) {
        this.createTask = task;
    }

    @Override
    public void run() {
        createTask.createTask.roomRequest.eventCallback.logEvent(2, -311, null, "room_id error");
    }
}
