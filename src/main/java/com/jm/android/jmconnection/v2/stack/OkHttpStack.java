/*
 * Implements Volley's HttpStack on OkHttp: each Volley request is rebuilt as an OkHttp request,
 * executed synchronously, and converted back into an Apache HttpResponse for Volley's network
 * layer. performRequest resolves the host through JMDnsV2, picks a client from OkHttpClientFactory
 * by scheme and timeout, copies headers, overrides Host for shunted or bypass paths, sets method
 * and body through applyMethod and adds the device-id header. It then executes the call, copies
 * status, body and headers back, and stores any returned Di token. The rewritten URL goes into
 * JMJsonRequest.realUrl, which MonitorManager reports.
 */
package com.jm.android.jmconnection.v2.stack;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.SignatureUrlFilter;
import com.jm.android.jmconnection.v2.http.OkHttpClientFactory;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.jmconnection.v2.util.UrlUtils;
import com.jm.android.jumeisdk.util.log.JMLog;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.signature.sdk.deviceid.DeviceIdProvider;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.JsonBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * <p>
 * Android的OkHttp的栈，主要处理Headers与PostBody
 */

@Instrumented
@NBSInstrumented
public class OkHttpStack implements HttpStack {

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        /*
         *  获取接口超时时间，并转换为秒单位
         *  判断是targetUrl是否使用HttpDns的流程
         */
        int timeout = request.getTimeoutMs() / 1000;
        String targetUrl = request.getUrl();
        // The original URL is parsed once; its host and path drive the DNS lookup and the Host
        // overrides below, and targetUrl keeps the name form for signature matching.
        Uri temp = Uri.parse(targetUrl);
        Uri newUrl = temp;
        String hostUrl = temp.getHost();
        String path = temp.getPath();
        //  ipUrl就是取httpDns或者本地获取到的IP
        if (!TextUtils.isEmpty(hostUrl)) {
            // JMDnsV2 yields an address for the host and path, or empty; only a non-empty result
            // replaces the host in newUrl, while temp keeps the original name.
            String ipUrl = JMDnsV2.getIPDirect(hostUrl, path);
            if (!TextUtils.isEmpty(ipUrl)) {
                newUrl = UrlUtils.replaceHost(temp, ipUrl);
            }
        }

        //  走HttpDns流程后，更新Request的URL
        if (request instanceof JMJsonRequest) {
            ((JMJsonRequest) request).realUrl = newUrl.toString();
        }
        /*
         *  判断是HTTP请求还是HTTPS请求
         */
        OkHttpClient client;
        boolean isHttps = false;
        if (temp.getScheme().toLowerCase().equals("https")) {
            isHttps = true;
        }
        //  超时为Volley默认值2500ms时改为-1
        int newTimeout = request.getRetryPolicy().getCurrentTimeout();
        // Any other value, including the larger timeouts a retry policy reaches after backoff, is
        // passed to the factory unchanged, in milliseconds.
        if (newTimeout == 2500) {
            newTimeout = -1;
        }
        client = OkHttpClientFactory.getInstance().getClient(isHttps, newTimeout);

        //  OkHttp3需要用builder构造Request
        okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder();
        // Volley's own headers are added first, so the Host overrides below, set with header()
        // which replaces earlier values, win over any Host the request supplied.
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        /*
         * 处理分流主机，分流主机与原主机不同时改写Host字段
         */
        String shuntHost = JMDnsV2.applyShunt(hostUrl, true, path);
        if (!TextUtils.isEmpty(shuntHost)) {
            if (!shuntHost.equals(hostUrl)) {
                okHttpRequestBuilder.header("Host", shuntHost);
                okHttpRequestBuilder.header("X-Online-Host", shuntHost);
            }
        }
        /*
         * 对指定路径，主机不是默认API域名时，Host字段改为默认API域名
         */
        String defaultHost = "api.shop.example";
        if (!TextUtils.isEmpty(hostUrl)) {
            if (!hostUrl.equals(defaultHost)) {
                // This runs after the shunt step, so for a path in bypassPaths the default API
                // host replaces any shunt host written just before.
                if (JMDnsV2.bypassPaths.contains(path)) {
                    okHttpRequestBuilder.header("Host", defaultHost);
                    okHttpRequestBuilder.header("X-Online-Host", defaultHost);
                }
            }
        }
        //  设置请求方法与请求体
        applyMethod(okHttpRequestBuilder, request);
        // Receives targetUrl, not the rewritten URL, so SignatureUrlFilter matches against the
        // host name rather than an address.
        addSignatureHeader(request, targetUrl, okHttpRequestBuilder);

        // Set path Url
        okhttp3.Request okHttpRequest = okHttpRequestBuilder.url(newUrl.toString()).build();

        /*
         * 与很多http的框架一样，先构造一个想要请求的okHttpRequest对象，
         * 然后调用client.newCall方法，构造一个okHttp3.Call对象，
         * 最后再调用execute方法拿到Response对象并进行转换
         */
        Response okHttpResponse;
        //  与Nbs对接的hook
        if (client instanceof OkHttpClient) {
            // The call blocks on the calling Volley network thread, and an OkHttpClient is run
            // through an instrumentation wrapper.
            okHttpResponse = NBSOkHttp3Instrumentation.newCall((OkHttpClient) client, okHttpRequest).execute();
        } else if (client instanceof OkHttpClient) {
            okHttpResponse = OkHttp3Instrumentation.newCall((OkHttpClient) client, okHttpRequest).execute();
        } else {
            okHttpResponse = client.newCall(okHttpRequest).execute();
        }
        // Status code and message are kept as OkHttp reported them, the protocol is mapped by
        // toProtocolVersion, and the body stream is handed over unread for Volley to consume.
        StatusLine responseStatus = new BasicStatusLine(toProtocolVersion(okHttpResponse.protocol()),
                okHttpResponse.code(), okHttpResponse.message());
        BasicHttpResponse netResponse = new BasicHttpResponse(responseStatus);
        netResponse.setEntity(toHttpEntity(okHttpResponse));

        Headers responseHeaders = okHttpResponse.headers();
        if (responseHeaders != null) {
            int size = responseHeaders.size();
            // Headers are copied by index, so repeated names such as several Set-Cookie lines each
            // become a header of their own.
            for (int i = 0; i < size; i++) {
                String header = responseHeaders.name(i);
                String value = responseHeaders.value(i);
                if (header != null) {
                    netResponse.addHeader(new BasicHeader(header, value));
                }
            }
            // 保存服务端返回的Di字段
            if (SignatureManager.getInstance().isEnabled()) {
                // With signing on, a non-empty Di response header is passed to saveToken; an
                // absent or empty one leaves the stored token alone.
                String signature = responseHeaders.get("Di");
                if (!TextUtils.isEmpty(signature)) {
                    SignatureManager.getInstance().saveToken(signature);
                }
            }
        }

        return netResponse;
    }

    /**
     * A URL matched by SignatureUrlFilter turns signing on, and a request already flagged stays
     * signed even when unmatched, since nothing here clears the flag. The device-id header is
     * added only when the global switch is on, the request is flagged, the provider type is
     * non-zero and a provider exists for that type; the provider receives the original URL under
     * "originUrl", and header() replaces any earlier header of the same name.
     */
    private void addSignatureHeader(Request<?> request, String url, okhttp3.Request.Builder okHttpRequestBuilder) {
        SignatureManager jmSignatureManager = SignatureManager.getInstance();
        // 检测属哪个接口
        JMLog.d("接口：[" + (url != null ? url : "") + "] 开始准备验签，JMSignatureManager验签开关为："
                + jmSignatureManager.isEnabled());
        // 检测验签开关
        if (jmSignatureManager.isEnabled()) {
            // 命中需验签的接口时开启验签
            if (SignatureUrlFilter.isSignatureUrl(url)) {
                request.setSignature(true);
            }

            boolean isSignature = request.isSignature();
            JMLog.d("接口：[" + (url != null ? url : "") + "] 验签开关isSignature为：" + isSignature);
            // 启动签名机制
            if (isSignature) {
                int deviceIdProviderType = jmSignatureManager.getDeviceIdProviderType();
                JMLog.d("设备指纹类型 deviceIdProviderType：" + deviceIdProviderType);
                //  设备指纹类型为0时不启用设备指纹
                if (deviceIdProviderType != 0) {
                    DeviceIdProvider deviceIdProvider = jmSignatureManager.getDeviceIdProvider(deviceIdProviderType);
                    JMLog.d("设备指纹 deviceIdProvider是否为空：" + (deviceIdProvider == null));
                    if (deviceIdProvider != null) {
                        // 动态添加
                        Map<String, Object> maps = new HashMap<>();
                        maps.put("originUrl", url);
                        okHttpRequestBuilder.header(deviceIdProvider.getHeaderName(),
                                deviceIdProvider.getDeviceId(maps));
                        JMLog.d("设备指纹 headerName：" + deviceIdProvider.getHeaderName());
                    }
                }
            }
        }
    }

    /**
     * Maps Volley method constants to OkHttp builder calls. PUT and PATCH take their body from
     * createGetBody, which sends zero bytes when the request has none; POST is set only when
     * createPostBody returns non-null, so a POST with no body leaves the builder at its default
     * GET.
     */
    @SuppressWarnings("incomplete-switch")
    private void applyMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.GET:
                builder.get();
                break;

            case Request.Method.PUT:
                builder.put(createGetBody(request));
                break;

            case Request.Method.POST:
                RequestBody body = createPostBody(request);
                if (body != null) {
                    builder.post(body);
                }
                break;

            case Request.Method.PATCH:
                builder.patch(createGetBody(request));
                break;

            case Request.Method.DELETE:
                builder.delete();
                break;

            case Request.Method.HEAD:
                builder.head();
                break;

            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;

            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;

            // -1 is Volley's deprecated GET_OR_POST: a non-null legacy post body makes it a POST
            // with the legacy content type, otherwise the builder stays GET.
            case -1:
                byte[] postBody = request.getPostBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;

            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Sends the request's bytes with its content type, or zero bytes when getBody returns null;
     * the UTF-8 decode only feeds the debug log, and the bytes sent are the originals.
     */
    private RequestBody createGetBody(Request request) throws AuthFailureError {
        RequestBody body = null;
        byte[] bodyBytes = request.getBody();
        if (bodyBytes == null) {
            Log.d("Volley", "createGetBody, body is NULL body type: " + request.getBodyContentType());
            body = RequestBody.create(MediaType.parse(request.getBodyContentType()), new byte[0]);
        } else {
            String testString = null;
            try {
                testString = new String(bodyBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return body;
            }
            Log.d("Volley", "createGetBody: " + testString);

            body = RequestBody.create(MediaType.parse(request.getBodyContentType()), bodyBytes);
        }

        return body;
    }

    /**
     * For JMJsonRequest, a non-null getPostParams map becomes a form body skipping null values, so
     * an empty map yields an empty form; with a null map, the raw getBody bytes become a JSON body
     * carrying the request's charset, or no body when they are null. Other request types fall back
     * to createGetBody.
     */
    private RequestBody createPostBody(Request request) throws AuthFailureError {
        RequestBody bodyRes = null;

        if (request instanceof JMJsonRequest) {
            JMJsonRequest jmJsonRequest = ((JMJsonRequest) request);
            //  获取原始的PostBody
            Map<String, String> getbodyMap = jmJsonRequest.getPostParams();
            if (getbodyMap == null) {
                //  if no parameters, then get body directly
                byte[] bodyMap = request.getBody();
                if (bodyMap == null) {
                    bodyRes = null;
                } else {
                    JsonBody.Builder jsonBuilder = new JsonBody.Builder();

                    String testString = null;
                    try {

                        // The bytes are decoded as UTF-8 whatever the request charset is; that
                        // charset is only handed to the JsonBody builder.
                        JMJsonRequest.JMCharset jsonCharset = jmJsonRequest.getCharset();
                        testString = new String(bodyMap, "UTF-8");
                        jsonBuilder.setRequstBodyCharset(jsonCharset);
                        jsonBuilder.setJson(testString);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    bodyRes = jsonBuilder.build();
                }
            } else {
                //  else build a form body from the parameters
                FormBody.Builder formBodyBuilder = new FormBody.Builder();

                for (Map.Entry<String, String> entry : getbodyMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value != null) {
                        formBodyBuilder.add(key, value);
                    }
                }
                bodyRes = formBodyBuilder.build();
            }
        } else {
            bodyRes = createGetBody(request);
        }

        return bodyRes;
    }


    /**
     * SPDY_3 is reported as SPDY 3.1, and any other unlisted Protocol constant throws
     * IllegalAccessError, which performRequest does not catch.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        switch (protocol) {
            case HTTP_1_0:
                return new ProtocolVersion("HTTP", 1, 0);
            case HTTP_1_1:
                return new ProtocolVersion("HTTP", 1, 1);
            case SPDY_3:
                return new ProtocolVersion("SPDY", 3, 1);
            case HTTP_2:
                return new ProtocolVersion("HTTP", 2, 0);
            default:
                throw new IllegalAccessError("Unkwown protocol");
        }
    }

    /**
     * Wraps the live response body as the entity's content without reading it; the declared length
     * is OkHttp's contentLength, which is -1 when unknown, and the Content-Encoding header is
     * copied onto the entity even when the stream is decompressed here.
     */
    private static HttpEntity toHttpEntity(final Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody body = response.body();
        entity.setContentLength(body.contentLength());
        String encoding = response.header("Content-Encoding");
        // Only the exact value "gzip" triggers decompression; "GZIP" or a list such as "gzip, br"
        // passes the raw stream through.
        if (!TextUtils.isEmpty(encoding) && encoding.equals("gzip")) {
            entity.setContent(new GZIPInputStream(body.byteStream()));
        } else {
            entity.setContent(body.byteStream());
        }

        entity.setContentEncoding(encoding);
        if (body.contentType() != null) {
            entity.setContentType(body.contentType().toString());
        }
        return entity;
    }

}
