/*
 * Runs on mainHandler after createLive reports a server failure and sends event 2 with status
 * -311.
 */
package com.jm.android.jmav.core.request;

class CreateRoomFailedTask implements Runnable {
    final CreateRoomCallback createTask;

    CreateRoomFailedTask(CreateRoomCallback task) {
        this.createTask = task;
    }

    @Override
    public void run() {
        createTask.createTask.roomRequest.eventCallback.logEvent(2, -311, null, "requestCreateRoom onFailed");
    }
}
