/*
 * Builds an OkHttpClient whose TLS setup comes from platform defaults: trust managers from the
 * default TrustManagerFactory, hostname checks from HttpsURLConnection's default verifier, and
 * HTTP/1.1 as the only protocol.
 */
package com.jm.android.selrelor.baselib.glide.ssl;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 创建使用系统默认证书校验和主机名校验的 OkHttpClient
 */
@Instrumented
class UnsafeOkHttpClients {
    static OkHttpClient createClient() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers means no client certificate is offered.
            sc.init(null, trustManagers, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
            return OkHttp3Instrumentation.newOkHttpClientBuilder()
                    .sslSocketFactory(sslSocketFactory)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked exception, so the shared-client getter
            // fails instead of caching null.
            throw new RuntimeException(e);
        }
    }
}
