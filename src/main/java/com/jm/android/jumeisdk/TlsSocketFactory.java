/*
 * Socket factory that creates both plain and layered sockets from its own TLS SSLContext. The
 * truststore and hostname resolver go to the parent constructor. The local context is initialized
 * with null key managers, trust managers and random source, which in JSSE selects the platform
 * defaults.
 */
package com.jm.android.jumeisdk;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.scheme.HostNameResolver;

public class TlsSocketFactory extends BaseSSLSocketFactory {

    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore, HostNameResolver hostnameResolver) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super("TLS", null, null, truststore, null, hostnameResolver);

        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
