package com.jm.android.jumeisdk.mqtt.service;

import android.content.Intent;

/**
 * Runs one start request of the service on its executor.
 */
class StartTask implements Runnable {

    private final MqttService service;
    private final Intent intent;
    private final int startId;

    StartTask(MqttService service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public void run() {
        service.handleStart(intent, startId);
    }
}
