/*
 * Fetches one GlideUrl asynchronously with OkHttp and hands the body stream to Glide's callback.
 * loadData builds the request and enqueues it. The response callback stores the body and a
 * length-wrapped stream in fields, so cleanup, which Glide calls once it has read the data, can
 * close both.
 */
package com.jm.android.selrelor.baselib.glide.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Instrumented
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private InputStream stream;
    private ResponseBody responseBody;

    private final OkHttpClient client;
    private final GlideUrl glideUrl;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public void loadData(Priority priority, final DataFetcher.DataCallback<? super InputStream> dataCallback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        // Every header carried by the GlideUrl is added to the OkHttp request.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();

        // For any non-null client the instanceof test holds, so the call is created through the
        // instrumentation wrapper.
        Call call = client instanceof OkHttpClient ? OkHttp3Instrumentation.newCall(client,request) : client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dataCallback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stored in a field rather than a local so cleanup can close the body later, even
                // when the response is a failure.
                responseBody = response.body();
                if (responseBody != null && response.isSuccessful()) {
                    long contentLength = responseBody.contentLength();
                    // Wraps the body stream with the declared length; OkHttp reports -1 when the
                    // length is unknown.
                    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                    dataCallback.onDataReady(stream);
                } else {
                    // A missing body or a status outside 200 to 299 is reported as an
                    // HttpException carrying the status message and code.
                    dataCallback.onLoadFailed(new HttpException(response.message(), response.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and an IOException from the stream is only
        // printed, so the body is still closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
