/*
 * Mutable MqttConnectOptions holder: each setter stores its value and each getter returns it
 * unchanged. Defaults are a connection timeout of 30, a keep-alive interval of 60, cleanSession
 * false, and null user name and password until set.
 */
package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.mqtt.api.MqttConnectOptions;

public class NullPayload implements MqttConnectOptions {

    @Override
    public void setCleanSession(boolean cleanSession) {
        this.cleanSession=cleanSession;
    }

    private boolean cleanSession;

    /**
     * Overwritten by setConnectionTimeout; the value is never validated, so zero or negative
     * values pass through.
     */
    private int connectionTimeout = 30;

    private int keepAliveInterval = 60;

    private String userName;

    private char[] password;

    @Override
    public void setConnectionTimeout(short connectionTimeout) {
        // The short argument widens to int, so any value stored through this setter lies within
        // -32768 to 32767.
        this.connectionTimeout = connectionTimeout;
    }

    @Override
    public void setKeepAliveInterval(short keepAliveInterval) {
        // Same widening as the timeout setter: a short such as 120 is stored as int 120.
        this.keepAliveInterval = keepAliveInterval;
    }

    @Override
    public void setUserName(String username) {
        this.userName = username;
    }

    @Override
    public void setPassword(char[] password) {
        // Stores the array reference itself, so clearing the caller's array afterwards also clears
        // what getPassword returns.
        this.password = password;
    }

    @Override
    public boolean isCleanSession() {
        return cleanSession;
    }

    @Override
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public char[] getPassword() {
        return password;
    }
}
