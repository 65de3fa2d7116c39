package com.jm.android.eagleeye.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A report upload that the server keeps failing is sent once and then retried up to the
 * interceptor's maximum, also while another upload goes through the same interceptor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryInterceptorTest {

    /** A chain whose server answers 500 to every attempt; after its first attempt it runs {@code during}. */
    static class FailingChain implements Interceptor.Chain {
        final Request request = new Request.Builder().url("http://127.0.0.1/report").build();
        int attempts;
        Runnable during;

        @Override public Request request() { return request; }

        @Override
        public Response proceed(Request request) throws IOException {
            attempts++;
            if (attempts == 2 && during != null) {
                during.run();
            }
            return new Response.Builder().code(500).message("error").request(request).protocol(Protocol.HTTP_1_1).build();
        }

        @Override public Connection connection() { return null; }
        @Override public Call call() { return null; }
        @Override public int connectTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int readTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) { return this; }
        @Override public int writeTimeoutMillis() { return 0; }
        @Override public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) { return this; }
    }

    @Test
    public void twoUploadsFailingTogetherEachGetTheirOwnRetries() throws Exception {
        final RetryInterceptor retry = new RetryInterceptor(2);
        final FailingChain first = new FailingChain();
        final FailingChain second = new FailingChain();
        // the second upload runs while the first is on its first retry
        first.during = new Runnable() {
            @Override
            public void run() {
                try {
                    retry.intercept(second);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        retry.intercept(first);
        assertEquals(3, first.attempts);
        assertEquals(3, second.attempts);
    }
}
