// The customer-service chat's MQTT broker, which the service runs and a phone reaches over its
// network, for the start and the tests that run the chat on data (not in the app): Moquette (a
// served broker) on a free loopback port, and in front of it a SOCKS5 endpoint, at which the JVM's
// socksProxy setting points the app's own TCP connections, as a phone's network settings point at
// a proxy: a connection asked for MQTT's port (1883), whatever host the service's answer names,
// reaches the broker; any other is refused, as without a network. The broker is the real thing:
// it keeps the subscriptions and hands each published message to its topic's subscribers.
package backend;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public final class Broker {
    static final int MQTT_PORT = 1883;

    private Broker() {
    }

    /** Starts the broker and its SOCKS5 endpoint; returns the endpoint's port. */
    public static int start(java.io.File dataDir) throws Exception {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        int brokerPort;
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            brokerPort = free.getLocalPort(); // asked of the server after its start, its port map was read while being written
        }
        properties.setProperty("port", String.valueOf(brokerPort));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("data_path", dataDir.getPath());
        Server server = new Server();
        server.startServer(new MemoryConfig(properties));

        ServerSocket socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socks.accept();
                    Thread serve = new Thread(() -> serve(client, brokerPort), "broker-socks");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "broker-socks");
        accept.setDaemon(true);
        accept.start();
        return socks.getLocalPort();
    }

    /** One SOCKS5 CONNECT, without authentication: to the broker for MQTT's port, else refused. */
    private static void serve(Socket client, int brokerPort) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            in.readUnsignedByte(); // version 5
            in.readFully(new byte[in.readUnsignedByte()]); // the offered methods
            out.write(new byte[]{5, 0});
            in.readUnsignedByte(); // version
            int command = in.readUnsignedByte();
            in.readUnsignedByte(); // reserved
            int type = in.readUnsignedByte();
            in.readFully(new byte[type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()]); // the host
            int port = in.readUnsignedShort();
            if (command != 1 || port != MQTT_PORT) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                client.close();
                return;
            }
            Socket broker = new Socket(Proxy.NO_PROXY); // not through this endpoint itself
            broker.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), brokerPort));
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            Thread up = new Thread(() -> pipe(in, broker), "broker-socks");
            up.setDaemon(true);
            up.start();
            pipe(broker.getInputStream(), client);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = from.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side went away
        } finally {
            try {
                to.close();
            } catch (IOException ignored) {
            }
        }
    }
}
