package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.mqtt.api.MqttConnectOptions;

public class NullPayload implements MqttConnectOptions {

    @Override
    public void setCleanSession(boolean cleanSession) {
        this.cleanSession=cleanSession;
    }

    private boolean cleanSession;

    @Override
    public void setConnectionTimeout(short connectionTimeout) {

    }

    @Override
    public void setUserName(String username) {

    }

    @Override
    public void setPassword(char[] password) {

    }

    @Override
    public boolean isCleanSession() {
        return cleanSession;
    }

    @Override
    public int getKeepAliveInterval() {
        return 0;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public char[] getPassword() {
        return null;
    }
}
