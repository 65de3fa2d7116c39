/*
 * Reacts to the MQTT service connecting by binding the current user's id, read through the
 * activity's application context, to that service component. It then calls connect on the same
 * component, always after the bind.
 */
package com.jm.android.selrelor.home.activity;

import android.content.ComponentName;

import com.jm.android.selrelor.user.info.UserInfoHelper;
import com.jm.android.mqtt.service.local.MqttManager;

class MqttConnectListener implements MqttManager.ServiceConnectListener {
    final StartActivity activity;
    final MqttManager mqttManager;

    MqttConnectListener(StartActivity activity, MqttManager manager) {
        this.activity = activity;
        mqttManager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName) {
        mqttManager.bindUser(UserInfoHelper.getUserId(activity.getApplicationContext()), componentName);
        mqttManager.connect(componentName);
    }
}
