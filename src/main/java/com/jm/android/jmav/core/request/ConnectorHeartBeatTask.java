/*
 * Runnable that calls the request's connectorHeartBeatTick with the stored Context each time it
 * runs.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;

class ConnectorHeartBeatTask implements Runnable {
    final AbsRoomRequest request;
    final Context context;

    ConnectorHeartBeatTask(AbsRoomRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        this.request.connectorHeartBeatTick(this.context);
    }
}
