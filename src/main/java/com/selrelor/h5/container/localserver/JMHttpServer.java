package com.selrelor.h5.container.localserver;

import android.content.Context;

import com.selrelor.h5.container.util.L;

import java.io.File;
import java.io.IOException;

/**
 * The container's local server: serves the container home directory at http://127.0.0.1:port.
 */
public class JMHttpServer {
    private static final JMHttpServer INSTANCE = new JMHttpServer();

    private JMHTTPDPooled server;
    private int port;

    private JMHttpServer() {
    }

    public static JMHttpServer getInstance() {
        return INSTANCE;
    }

    /** Starts serving root on the port; a server already running is left as it is. */
    public synchronized void startServer(Context context, int port, File root) {
        if (server != null) {
            return;
        }
        JMHTTPDPooled pooled = new JMHTTPDPooled(port, root);
        try {
            pooled.start();
            server = pooled;
            this.port = pooled.getPort();
        } catch (IOException e) {
            L.e("local server did not start: " + e);
        }
    }

    public synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public String getLocalHostUrl(Context context) {
        return "http://127.0.0.1:" + port;
    }
}
