/*
 * Fetches a resource's bytes for Glide over HTTP with OkHttp. loadData builds a request from the
 * GlideUrl's string form and headers, runs it synchronously and returns the response body stream.
 * The stream and body are kept in fields so that cleanup can close them after loading. getId
 * supplies the URL's cache key.
 */
package com.jm.android.selrelor.baselib.glide.ssl;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
@NBSInstrumented
class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody responseBody;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder =
                new Request.Builder()
                        .url(glideUrl.toStringUrl());
        // Copies every header attached to the GlideUrl onto the request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        OkHttpClient localClient = this.client;
        // With a non-null client both instanceof checks are true, so the call is created through
        // NBSOkHttp3Instrumentation.newCall.
        Call call = (!(localClient instanceof OkHttpClient))
                ? !(localClient instanceof OkHttpClient) ? localClient.newCall(request)
                : OkHttp3Instrumentation.newCall((OkHttpClient) localClient, request)
                : NBSOkHttp3Instrumentation.newCall((OkHttpClient) localClient, request);

        // Runs the request on the calling thread and blocks until the response arrives.
        Response response = call.execute();
        // The body is stored before the status check so cleanup can still close it when a failed
        // status throws below.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // Wraps the body stream together with its declared length; the stream is kept so cleanup
        // can close it.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // Closes the stream first, then the body; close errors are swallowed so one failure does
        // not stop the other release.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    @Override
    public void cancel() {
        // do nothing
    }

    @Override
    public String getId() {
        // Glide uses the URL's cache key as the identity of this fetch.
        return glideUrl.getCacheKey();
    }
}
