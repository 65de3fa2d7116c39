/*
 * Callback for when the local MQTT service binds: it gives the service the logged-in user's id and
 * then asks it to connect.
 */
package com.jm.android.selrelor.home.activity;

import android.content.ComponentName;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.mqtt.service.local.MqttServiceManager;

class MqttServiceListener implements MqttServiceManager.ServiceConnectedListener {
    final StartActivity startActivity;
    final MqttServiceManager manager;

    MqttServiceListener(StartActivity activity, MqttServiceManager manager) {
        this.startActivity = activity;
        this.manager = manager;
    }

    @Override public void onConnected(ComponentName name) {
        // setUserId runs before connect, and both calls use the same component name passed to this
        // callback.
        manager.setUserId(LoginAccountManager.getUserId(startActivity.getApplicationContext()), name);
        manager.connect(name);
    }
}
