/*
 * Runs on mainHandler after CreateRoomCallback has filled the session state, and sends event 1
 * with status 0 and the createLive response as payload.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.entity.LiveCreateRsp;

class CreateRoomSuccessTask implements Runnable {
    final CreateRoomCallback createTask;
    final LiveCreateRsp rsp;

    CreateRoomSuccessTask(CreateRoomCallback task, LiveCreateRsp rsp) {
        this.createTask = task;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        createTask.createTask.roomRequest.eventCallback.logEvent(1, 0, rsp, "requestCreateRoom onSuccess");
    }
}
