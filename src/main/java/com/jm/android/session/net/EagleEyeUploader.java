/*
 * Posts one report string as a form body to the given URL with OkHttp and returns the response
 * body text, or "failed" on a non-success status or any error. The request is sent to the address
 * returned by HttpDnsManager.getWholeIpDirect, while the Host and X-Online-Host headers carry the
 * original URL's host. The User-Agent comes from AppPreferences when it can be read.
 */
package com.jm.android.session.net;

import android.net.Uri;

import com.jm.android.jmconnection.dns.HttpDnsManager;
import com.jm.android.jmconnection.stack.HttpClientProvider;
import com.jm.android.jumeisdk.AppContext;
import com.jm.android.jumeisdk.AppPreferences;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 发送鹰眼数据
 */
@Instrumented
public class EagleEyeUploader {
    public static String postEvent(String url, String data) {
        String result = "failed";
        try {
            OkHttpClient client = HttpClientProvider.getInstance().getClient(true);
            FormBody body = new FormBody.Builder()
                    .add("d", data)
                    .add("t", "mobile_event_info")
                    .build();
            String newUrl = HttpDnsManager.getWholeIpDirect(url);
            JmLog.debug("SelrelorSession", "鹰眼 postRequest：原始 Url->" + url + ", httpDnsUrl(JMDnsV2_using)->" + newUrl);
            // The host is taken from the original url, not newUrl, so the server sees the intended
            // name when newUrl targets another address. A url with no host yields null, which
            // header() rejects, and the method returns "failed".
            String host = Uri.parse(url).getHost();
            Request.Builder builder = new Request.Builder()
                    .url(newUrl)
                    .post(body)
                    .header("Host", host)
                    .header("X-Online-Host", host);
            // A failure here only loses the User-Agent header; the request is still sent.
            try {
                builder.header("User-Agent", AppPreferences.getInstance(AppContext.getContext()).getUserAgent());
            } catch (Exception e) {
                JmLog.error("SelrelorSession", "需要先在 app 启动的时候初始化 JMBase.init(context); 否则，鹰眼没有 UA");
                e.printStackTrace();
            }
            Request request = builder.build();
            // execute() is synchronous and blocks the calling thread until the response or an
            // error arrives.
            Response response = (!(client instanceof OkHttpClient) ? client.newCall(request)
                    : OkHttp3Instrumentation.newCall(client, request)).execute();
            try {
                if (response != null && response.isSuccessful()) {
                    result = response.body().string();
                } else {
                    JmLog.verbose("eagleeye", "未成功请求到数据");
                }
            } finally {
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }
}
