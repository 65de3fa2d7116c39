// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the proxy service. No proxy runs, so it has no address, direct sockets are used and
// authority checks fail with an IOException.
package com.albetor.sdk.proxy;

import com.albetor.sdk.auth.AuthRequest;
import com.albetor.sdk.base.AndroidEnv;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ProxyService {
    private static final ProxyService INSTANCE = new ProxyService();

    public static void init(AndroidEnv env) {
    }

    public static ProxyService getInstance() {
        return INSTANCE;
    }

    /** The proxy's local address: none. */
    public Address getAddress() {
        return null;
    }

    /** A direct connection to the host. */
    public Socket connect(String host, int port, int timeout) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    public void close(Socket socket) throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    public void supportWebview() {
    }

    public void submit(AuthRequest request) {
        if (request.errorListener != null) {
            request.errorListener.onError(new IOException("proxy service not available"));
        }
    }
}
