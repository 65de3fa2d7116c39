/*
 * Runnable that calls the request's hostHeartBeatTick with the stored Context whenever it runs.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;

class HostHeartBeatTask implements Runnable {
    final AbsRoomRequest request;
    final Context context;

    HostHeartBeatTask(AbsRoomRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        this.request.hostHeartBeatTick(this.context);
    }
}
