/*
 * Lets Volley send its requests through OkHttp. performRequest resolves the host through
 * HttpDnsManager and puts any returned IP into the URL. It then copies Volley's headers, sets Host
 * overrides and builds the method and body. The call runs through an instrumentation wrapper, and
 * OkHttp's response is converted into the Apache HttpResponse that Volley's BasicNetwork reads.
 * When DNS timing logging is on, each request gets a random id in a weak map, so its begin and end
 * marks can be paired.
 */
package com.jm.android.jmconnection.stack;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.jm.android.jmconnection.http.UrlUtils;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.jmconnection.dns.HttpDnsManager;
import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;

import okhttp3.FormBody;
import okhttp3.JsonBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;

import org.apache.http.HttpEntity;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

@Instrumented
public class OkHttpStack implements HttpStack {

    /** The id under which the owl log keeps each request's dns times; volley's Request has none. */
    private static final Map<Request<?>, String> REQUEST_IDS =
            Collections.synchronizedMap(new WeakHashMap<Request<?>, String>());

    /**
     * Returns the same id on every call for a given request and creates it on first use. The
     * explicit synchronized block makes the get-then-put step atomic, which the synchronized map
     * alone does not. Weak keys let an id go once the request is no longer referenced.
     */
    static String requestId(Request<?> request) {
        synchronized (REQUEST_IDS) {
            String id = REQUEST_IDS.get(request);
            if (id == null) {
                id = CommonUtils.getRandomID();
                REQUEST_IDS.put(request, id);
            }
            return id;
        }
    }

    @Override
    public org.apache.http.HttpResponse performRequest(Request<?> request,
                                                       Map<String, String> additionalHeaders) throws IOException, AuthFailureError {

        final int timeout = request.getTimeoutMs() / 1000;

        // http dns
        final Uri uri = Uri.parse(request.getUrl());
        final String uriHost = uri.getHost();
        final String uriPath = uri.getPath();
        String newIp = "";
        Uri newUri = uri;

        // Lookup runs only when the URL has a host, and an empty result keeps the original URL.
        // When OwlSwitcher.isOpenDns() is on, the same lookup is bracketed by begin and end marks
        // under this request's id, then reported with the host and the IP found.
        if (!TextUtils.isEmpty(uriHost)) {
            if (!OwlSwitcher.isOpenDns()) {
                newIp = HttpDnsManager.getIpDirect(uriHost, uriPath);
            } else {
                LogHooker.onOkHttpDnsRequest("begintime", requestId(request));
                newIp = HttpDnsManager.getIpDirect(uriHost, uriPath);
                LogHooker.onOkHttpDnsRequest("endtime", requestId(request));
                // log
                LogHooker.sendOkHttpDnsRequest(request, requestId(request), uriHost, newIp);
            }
            if (!TextUtils.isEmpty(newIp)) {
                newUri = UrlUtils.replaceHost(uri, newIp);
            }
        }

        // tag holds the URL actually sent, possibly with an IP in place of the host. RequestLogger
        // logs it beside the original URL.
        if (request instanceof BaseRequest) {
            ((BaseRequest) request).tag = newUri.toString();
        }

        // http reqeust
        boolean isHttps = uri.getScheme().toLowerCase().equals("https");
        // The scheme comes from the original URI, so swapping the host for an IP never changes
        // which client is chosen.
        OkHttpClient client = HttpClientProvider.getInstance().getClient(isHttps);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // add header
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // add custom Host header.
        String newHost = HttpDnsManager.shuntUrl(uriHost, true, uriPath);
        // When shuntUrl maps the host to another name, Host and X-Online-Host carry that name.
        // header() replaces any same-named value copied from Volley's headers above.
        if (!TextUtils.isEmpty(newHost) && !newHost.equals(uriHost)) {
            builder.header("Host", newHost);
            builder.header("X-Online-Host", newHost);
        }

        // For a whitelisted path on any other host, both headers are set to the fixed API host.
        // This step runs after the shunt step, so its value wins.
        if (!TextUtils.isEmpty(uriHost) && !uriHost.equals("api.vendor.example") && HttpDnsManager.whitelist.contains(uriPath)) {
            builder.header("Host", "api.vendor.example");
            builder.header("X-Online-Host", "api.vendor.example");
        }

        // method
        applyMethod(builder, request);
        // url
        okhttp3.Request okRequest = builder.url(newUri.toString()).build();

        // execute() blocks until the response headers arrive. The body is read later by Volley
        // through the entity's stream.
        okhttp3.Response response = OkHttp3Instrumentation.newCall(client, okRequest).execute();

        BasicStatusLine basicStatusLine = new BasicStatusLine(
                toProtocolVersion(response.protocol()), response.code(), response.message());
        BasicHttpResponse httpResponse = new BasicHttpResponse(basicStatusLine);
        httpResponse.setEntity(toHttpEntity(response));
        // headers
        okhttp3.Headers okheaders = response.headers();
        if (okheaders != null) {
            // Headers are copied by index, so repeated names such as several Set-Cookie lines each
            // become their own header.
            for (int i = 0, size = okheaders.size(); i < size; i++) {
                String name = okheaders.name(i);
                String value = okheaders.value(i);
                if (name != null) {
                    httpResponse.addHeader(new BasicHeader(name, value));
                }
            }
        }

        return httpResponse;
    }

    /**
     * Sets the method and body from Volley's method code. POST uses buildPostBody and falls back
     * to the raw body when that returns null. PUT and PATCH always use the raw body. Any code not
     * listed throws IllegalStateException.
     */
    private void applyMethod(okhttp3.Request.Builder builder, Request<?> request)
            throws IOException, AuthFailureError {
        switch (request.getMethod()) {
            case Request.Method.POST:
                RequestBody body = buildPostBody(request);
                builder.post(body != null ? body : buildRawBody(request));
                break;
            case Request.Method.PUT:
                builder.put(buildRawBody(request));
                break;
            case Request.Method.PATCH:
                builder.patch(buildRawBody(request));
                break;
            case Request.Method.DEPRECATED_GET_OR_POST:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getPostBody();
                // With a null post body nothing is set, and the builder keeps its default method,
                // GET.
                if (postBody != null) {
                    builder.post(RequestBody.create(
                            MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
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
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Wraps the bytes from getBody() with the request's body content type. The UTF-8 decode feeds
     * only the debug log, and if it throws, null is returned.
     */
    private RequestBody buildRawBody(Request request) throws AuthFailureError {
        RequestBody body = null;
        byte[] postBody = request.getBody();
        if (postBody == null) {
            Log.d("Volley", "createGetBody, body is NULL body type: " + request.getBodyContentType());
            // OkHttp requires a body for POST, PUT and PATCH, so a missing one is sent empty, with
            // no media type.
            body = RequestBody.create(null, new byte[0]);
        } else {
            String raw_body_string = "";
            try {
                raw_body_string = new String(postBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return body;
            }
            Log.d("Volley", "createGetBody: " + raw_body_string);
            body = RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody);
        }
        return body;
    }

    /**
     * For a BaseRequest with a param map, builds a form body from its entries. With no param map,
     * sends getBody() as a JsonBody carrying the request's encoding. Returns null for other
     * request types or a null raw body, which tells applyMethod to use buildRawBody instead.
     */
    private RequestBody buildPostBody(Request request) throws AuthFailureError {
        RequestBody body = null;
        if (request instanceof BaseRequest) {
            BaseRequest baseRequest = (BaseRequest) request;
            Map<String, String> params = baseRequest.getParamMap();
            if (params == null) {
                // raw
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    JsonBody.Builder bodyBuilder = new JsonBody.Builder();
                    try {
                        BaseRequest.Encoding charset = baseRequest.getEncoding();
                        // The bytes are decoded as UTF-8 whatever getEncoding returns. The
                        // encoding is only handed to the JsonBody builder.
                        String body_json_string = new String(postBody, "UTF-8");
                        bodyBuilder.setRequstBodyCharset(charset);
                        bodyBuilder.setJson(body_json_string);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    body = bodyBuilder.build();
                }
            } else {
                // form
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with null values are left out, so {a=1, b=null} sends only a=1.
                    if (value != null) {
                        bodyBuilder.add(key, value);
                    }
                }
                body = bodyBuilder.build();
            }
        }

        return body;
    }

    /**
     * Maps OkHttp's protocol to the status line's ProtocolVersion. SPDY_3 becomes SPDY 3.1, and
     * any protocol not listed throws.
     */
    private static ProtocolVersion toProtocolVersion(Protocol protocol) {
        ProtocolVersion protocolVersion = null;
        switch (protocol) {
            case HTTP_1_0:
                protocolVersion = new ProtocolVersion("HTTP", 1, 0);
                break;
            case HTTP_1_1:
                protocolVersion = new ProtocolVersion("HTTP", 1, 1);
                break;
            case SPDY_3:
                protocolVersion = new ProtocolVersion("SPDY", 3, 1);
                break;
            case HTTP_2:
                protocolVersion = new ProtocolVersion("HTTP", 2, 0);
                break;
            default:
                throw new IllegalAccessError("Unkwown protocol");
        }
        return protocolVersion;
    }

    /**
     * Hands Volley the OkHttp body as a stream. OkHttp drops Content-Encoding when it decompresses
     * on its own, so the gzip branch runs only for bodies that arrive still compressed. Those are
     * unwrapped here, while the length and the encoding header keep their compressed values.
     */
    private static HttpEntity toHttpEntity(okhttp3.Response response) throws IOException {
        BasicHttpEntity entity = new BasicHttpEntity();
        okhttp3.ResponseBody body = response.body();
        entity.setContentLength(body.contentLength());

        String encoding = response.header("Content-Encoding");
        if (!(TextUtils.isEmpty(encoding)) && encoding.equals("gzip")) {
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
