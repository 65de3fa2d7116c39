/*
 * Runs on mainHandler after a createLive request error and sends event 2 with status -312 to the
 * eventCallback, with the error's message appended.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jumeisdk.http.RequestError;

class CreateRoomErrorTask implements Runnable {
    final CreateRoomCallback createTask;
    final RequestError error;

    CreateRoomErrorTask(CreateRoomCallback task, RequestError error) {
        this.createTask = task;
        this.error = error;
    }

    @Override
    public void run() {
        createTask.createTask.roomRequest.eventCallback.logEvent(2, -312, null, "requestCreateRoom onError" + error.getMessage());
    }
}
