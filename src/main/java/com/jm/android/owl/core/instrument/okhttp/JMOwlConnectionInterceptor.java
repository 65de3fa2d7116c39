/*
 * Interceptor that passes each request to chain.proceed unchanged and returns the response as it
 * is, adding no recording of its own.
 */
package com.jm.android.owl.core.instrument.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JMOwlConnectionInterceptor implements Interceptor {

    public JMOwlConnectionInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
