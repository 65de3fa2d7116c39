/*
 * Runs on mainHandler when createLive succeeds without a usable response and sends event 2 with
 * status -313.
 */
package com.jm.android.jmav.core.request;

class CreateRoomNoDataTask implements Runnable {
    final CreateRoomCallback createTask;

    CreateRoomNoDataTask(CreateRoomCallback task) {
        this.createTask = task;
    }

    @Override
    public void run() {
        createTask.createTask.roomRequest.eventCallback.logEvent(2, -313, null, "requestCreateRoom onFailed");
    }
}
