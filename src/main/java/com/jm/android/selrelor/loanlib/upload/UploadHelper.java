/*
 * Uploads one file as an "application/zip" multipart part over HTTPS with OkHttp, together with
 * any extra string form fields, and parses a successful JSON reply into the caller's response
 * class. Upload creates a fresh client for each call, wraps the multipart body in
 * ProgressRequestBody with the listener, and sets User-Agent and a Cookie header built by
 * getCookies. The call blocks the calling thread. It returns null on a non-2xx status or a caught
 * IO or SSL setup error.
 */
package com.jm.android.selrelor.loanlib.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.loanlib.upload.request.ProgressRequestBody;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadHelper {
    private final static String TAG = "UploadHelper";

    /**
     * 带进度条的上传
     */
    public static <T extends BaseRsp> T Upload(Context context, File path, String url, HashMap<String, String> params,
                                               Class<T> responseEntity, IRequestProgressListener progressListener) {
        T responseObj = null;
        try {
            // The one trust manager instance must go both to the SSLContext and to
            // sslSocketFactory so that OkHttp pairs them correctly.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            X509TrustManager turstMgr = new LoanX509TrustManager();
            sslContext.init(null, new X509TrustManager[]{turstMgr}, new SecureRandom());
            // Hostnames are checked by the platform default verifier, and each of the three
            // timeouts is 20 000 ms.
            OkHttpClient httpClient = new OkHttpClient().newBuilder().sslSocketFactory(sslContext.getSocketFactory(), turstMgr).hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            }).connectTimeout(20 * 1000, TimeUnit.MILLISECONDS).readTimeout(20 * 1000, TimeUnit.MILLISECONDS).writeTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            // Null params send only the file part. Otherwise every entry becomes a text field, in
            // HashMap order.
            if (params != null) {
                for (String key : params.keySet()) {
                    multipartBuilder.addFormDataPart(key, params.get(key));
                }
            }
            //image/* || application/zip
            String contentDispositon = String.format("form-data; name=\"%s\";filename=\"%s\"", "data", path.getName());
            multipartBuilder.addPart(Headers.of("Content-Disposition", contentDispositon),
                    RequestBody.create(MediaType.parse("application/zip"), path));
            // Progress is reported only through this wrapper, which receives the finished
            // multipart body and the listener.
            ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBuilder.build(), progressListener);
            Request.Builder builder = new Request.Builder().url(url).header("User-Agent", SelreLorPreference.getInstance(context).getUserAgent())
                    .header("Cookie", getCookies(context.getApplicationContext()))
                    .post(progressRequestBody);
            Request request = builder.build();
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            // The reply is read in full and logged before the status check, including error
            // bodies.
            String returnVal = response.body().string();
            Log.d(TAG, returnVal);
            if (response.isSuccessful()) {
                responseObj = JSONObject.parseObject(returnVal, responseEntity);
            }
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            Log.e(TAG, "error ", e);
        }
        return responseObj;
    }

    /**
     * 获取cookie
     */
    private static String getCookies(Context ctx) {
        // Builds a header such as "a=1;b=2" from the cookie map. An empty map yields "", and loop
        // only keeps the separator off the first pair.
        Map<String, String> cookieMap = HttpCookieManager.getCookieMap(ctx);
        String cookies = "";
        int loop = 0;
        for (Map.Entry<String, String> cookie : cookieMap.entrySet()) {
            if (loop == 0) {
                cookies += cookie.getKey() + "=" + cookie.getValue();
            } else {
                cookies += ";" + cookie.getKey() + "=" + cookie.getValue();
            }
            loop++;
        }
        return cookies;
    }

}
