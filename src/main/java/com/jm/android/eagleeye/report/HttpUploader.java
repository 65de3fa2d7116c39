package com.jm.android.eagleeye.report;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the eagle-eye reports. Each call answers the server's body text, or "failed" when the
 * request throws or the server does not answer 2xx (after the retries of RetryInterceptor).
 */
public class HttpUploader {

    public static final String FAILED = "failed";

    private static final int MAX_RETRIES = 2;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .hostnameVerifier(new SafeHostnameVerifier())
            .build();

    /** For file uploads: slower writes are allowed. */
    private static final OkHttpClient fileClient = client.newBuilder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /** Posts a JSON payload. */
    public static String upload(String url, String payload) {
        return execute(client, new Request.Builder().url(url).post(RequestBody.create(JSON, payload)).build());
    }

    /** Posts a JSON payload of the given report type (sent in the "type" header). */
    public static String upload(String url, String payload, String type) {
        return execute(client, new Request.Builder().url(url).header("type", type)
                .post(RequestBody.create(JSON, payload)).build());
    }

    /** Posts the params as a form. */
    public static String upload(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return execute(client, new Request.Builder().url(url).post(form.build()).build());
    }

    /**
     * Posts the params and files as multipart; each file goes under its key, named by
     * fileNames' entry of the same key (else by the file's own name).
     */
    public static String upload(String url, Map<String, String> params, Map<String, String> fileNames,
                                Map<String, File> files, boolean useFileClient) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            if (entry.getKey() == null || file == null || !file.exists()) {
                continue;
            }
            String name = fileNames.get(entry.getKey());
            body.addFormDataPart(entry.getKey(), name != null ? name : file.getName(),
                    RequestBody.create(OCTET, file));
        }
        return execute(useFileClient ? fileClient : client,
                new Request.Builder().url(url).post(body.build()).build());
    }

    private static String execute(OkHttpClient base, Request request) {
        OkHttpClient http = base.newBuilder().addInterceptor(new RetryInterceptor(MAX_RETRIES)).build();
        Response response = null;
        try {
            response = http.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return FAILED;
            }
            return response.body().string();
        } catch (Exception e) {
            LogUtil.logDebug("HttpUploader", "upload failed: " + e);
            return FAILED;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
