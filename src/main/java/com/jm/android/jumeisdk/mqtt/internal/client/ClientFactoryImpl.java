package com.jm.android.jumeisdk.mqtt.internal.client;

import com.jm.android.jumeisdk.mqtt.api.MqttClient;
import com.jm.android.jumeisdk.mqtt.api.MqttClientFactory;
import com.jm.android.jumeisdk.mqtt.api.MqttPersistence;
import com.jm.android.jumeisdk.mqtt.impl.MqttException;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Builds Paho clients over plain TCP; without a persistence, messages in flight stay in memory.
 */
public class ClientFactoryImpl implements MqttClientFactory {

    @Override
    public MqttClient createClient(String host, int port, String clientId, MqttPersistence persistence)
            throws MqttException {
        try {
            return new PahoClient(new MqttAsyncClient("tcp://" + host + ":" + port, clientId,
                    persistence != null ? persistence : new MemoryPersistence()));
        } catch (org.eclipse.paho.client.mqttv3.MqttException | IllegalArgumentException e) {
            // A missing host or client id is an invalid connection setting like any other.
            throw new MqttException(e);
        }
    }
}
