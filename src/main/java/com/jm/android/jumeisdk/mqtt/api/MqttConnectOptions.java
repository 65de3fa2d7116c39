package com.jm.android.jumeisdk.mqtt.api;

/**
 * Settings for one connect call.
 */
public interface MqttConnectOptions {
    void setCleanSession(boolean cleanSession);

    void setConnectionTimeout(short connectionTimeout);

    void setKeepAliveInterval(short keepAliveInterval);

    void setUserName(String username);

    void setPassword(char[] password);

    boolean isCleanSession();

    int getConnectionTimeout();

    int getKeepAliveInterval();

    String getUserName();

    char[] getPassword();
}
