package com.jm.android.selrelor.baselib.glide.ssl;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.security.SecureRandom;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 创建信任所有证书、不校验主机名的 OkHttpClient
 */
@Instrumented
class UnsafeOkHttpClients {
    static OkHttpClient createClient() {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager()};

            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());

            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
            return OkHttp3Instrumentation.newOkHttpClientBuilder()
                    .sslSocketFactory(sslSocketFactory)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .hostnameVerifier(new AcceptAllHostnameVerifier())
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
