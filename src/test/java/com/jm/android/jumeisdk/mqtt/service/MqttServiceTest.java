package com.jm.android.jumeisdk.mqtt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jm.android.jumeisdk.mqtt.MqttServiceDelegate;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's MQTT service, started with the command MqttServiceDelegate sends: it connects to the
 * broker it is given (a local one that accepts the connection) and broadcasts that it is connected;
 * with no broker to reach it broadcasts that it could not connect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttServiceTest {

    private static final String STATUS = "com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS";

    private static Intent command(Application app) {
        Map<String, String> params = new HashMap<>();
        params.put("mqtt.host", "127.0.0.1");
        params.put("mqtt.username", "7");
        params.put("mqtt.password", "secret");
        params.put("mqtt.clientid", "client-7");
        params.put("mqtt.listentopic", "to_client");
        MqttServiceDelegate.sendCommand(app, params);
        return shadowOf(app).getNextStartedService();
    }

    private static Intent awaitStatus(Application app, String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<Intent> sent = new ArrayList<>(shadowOf(app).getBroadcastIntents());
            for (Intent intent : sent) {
                String msg = intent.getStringExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_MSG");
                if (STATUS.equals(intent.getAction()) && msg != null && msg.startsWith(prefix)) {
                    return intent;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no status broadcast starting with " + prefix);
    }

    @Test
    public void connectsToTheBrokerItIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSocket broker = new ServerSocket();
        broker.setReuseAddress(true);
        broker.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 1883));
        Thread accept = new Thread(() -> {
            try (Socket client = broker.accept()) {
                InputStream in = client.getInputStream();
                in.read(new byte[256]);
                client.getOutputStream().write(new byte[]{0x20, 0x02, 0x00, 0x00});
                client.getOutputStream().flush();
                Thread.sleep(3000);
            } catch (Exception ignored) {
            }
        });
        accept.start();
        try {
            Intent intent = command(app);
            assertEquals(MqttService.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildService(MqttService.class, intent).create().startCommand(0, 1);

            Intent connected = awaitStatus(app, "Connected @");
            assertEquals(MqttService.ConnectionStatus.CONNECTED.ordinal(),
                    connected.getIntExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_CODE", -1));
        } finally {
            broker.close();
            accept.join(5000);
        }
    }

    @Test
    public void reportsWhenTheBrokerCannotBeReached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MqttService.class, command(app)).create().startCommand(0, 1);

        Intent failed = awaitStatus(app, "Unable to connect @");
        assertTrue(failed.getIntExtra("com.jm.android.jumeisdk.mqtt.service.mqtt.STATUS_CODE", -1)
                == MqttService.ConnectionStatus.NOTCONNECTED_UNKNOWNREASON.ordinal());
    }

    @Test
    public void subscribesToTheListenTopicItIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSocket broker = new ServerSocket();
        broker.setReuseAddress(true);
        broker.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 1883));
        StringBuffer received = new StringBuffer();
        Thread accept = new Thread(() -> {
            try (Socket client = broker.accept()) {
                InputStream in = client.getInputStream();
                in.read(new byte[256]);
                client.getOutputStream().write(new byte[]{0x20, 0x02, 0x00, 0x00});
                client.getOutputStream().flush();
                byte[] buf = new byte[256];
                client.setSoTimeout(5000);
                for (int n; received.indexOf("news") < 0 && (n = in.read(buf)) > 0; ) {
                    received.append(new String(buf, 0, n, "ISO-8859-1"));
                }
            } catch (Exception ignored) {
            }
        });
        accept.start();
        try {
            Intent intent = new Intent(app, MqttService.class)
                    .putExtra("mqtt.host", "127.0.0.1")
                    .putExtra("mqtt.clientid", "client-7")
                    .putExtra("mqtt.listentopic", "news");
            Robolectric.buildService(MqttService.class, intent).create().startCommand(0, 1);
            accept.join(8000);
            assertTrue(received.indexOf("news") >= 0);
        } finally {
            broker.close();
            accept.join(5000);
        }
    }
}
