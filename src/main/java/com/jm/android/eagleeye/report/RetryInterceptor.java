/*
 * OkHttp interceptor that sends the request again while the response is unsuccessful, up to
 * maxRetries extra attempts. Any exception from the chain becomes a synthetic 404 response instead
 * of being thrown.
 */
package com.jm.android.eagleeye.report;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败时重试的拦截器，构造函数传入最大重试次数
 *
 */
public class RetryInterceptor implements Interceptor {
    //设置最大失败重连尝试次数
    private int maxRetries;
    public RetryInterceptor(int maxRetries){
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // try the request
        Response response = null;
        int retryCount = 0;
        try {
            response = chain.proceed(request);
            // With maxRetries 2 and every response failing, proceed runs three times: once before
            // the loop and twice inside it. Zero or a negative value means a single attempt.
            while (!response.isSuccessful() && retryCount < maxRetries) {

                // retry the request
                retryCount++;
                Log.d("RetryIntercepter","当前重试次数："+retryCount);
                response = chain.proceed(request);
            }
        }catch (Exception e){
            // The built response has code 404 and the exception's message, so callers see a
            // network failure as an unsuccessful HTTP reply.
            response = new Response.Builder().code(404).
                    message(e == null ? "" : e.getMessage()).
                    request(request).
                    protocol(Protocol.HTTP_1_0).
                    build();
        }
        return response;
    }

}
