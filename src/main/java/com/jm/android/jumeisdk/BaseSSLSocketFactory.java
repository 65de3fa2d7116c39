package com.jm.android.jumeisdk;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

/** The https socket factory of the Apache client requests, with a host name resolver. */
public class BaseSSLSocketFactory extends SSLSocketFactory {

    public BaseSSLSocketFactory(String algorithm, KeyStore keystore, String keystorePassword, KeyStore truststore,
                                SecureRandom random, HostNameResolver nameResolver)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(algorithm, keystore, keystorePassword, truststore, random, nameResolver);
    }
}
