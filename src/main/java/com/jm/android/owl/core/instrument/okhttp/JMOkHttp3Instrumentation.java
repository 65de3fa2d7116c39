/*
 * Builds OkHttp clients that carry a JMOwlConnectionInterceptor. initOkHttp takes a builder from
 * OkHttp3Instrumentation, adds the interceptor and passes it to
 * NBSOkHttp3Instrumentation.builderInit, which produces the client. initOkHttpBuilder returns the
 * same configured builder so callers can add settings before building.
 */
package com.jm.android.owl.core.instrument.okhttp;

import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

@Instrumented
@NBSInstrumented
public class JMOkHttp3Instrumentation {

    public static OkHttpClient initOkHttp() {
        OkHttpClient.Builder builder = OkHttp3Instrumentation.newOkHttpClientBuilder()
                .addInterceptor(new JMOwlConnectionInterceptor());
        if (builder instanceof OkHttpClient.Builder){
            return NBSOkHttp3Instrumentation.builderInit(builder);
        }
        return builder.build();
    }
    public static OkHttpClient.Builder initOkHttpBuilder() {
        return  OkHttp3Instrumentation.newOkHttpClientBuilder()
                .addInterceptor(new JMOwlConnectionInterceptor());
    }
}
