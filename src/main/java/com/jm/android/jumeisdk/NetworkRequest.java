/*
 * Sends form-style API requests through Apache HttpClient and turns every outcome into one int
 * code, where 1 means success. requestHttp, requestHttps and requestWithMode validate their
 * arguments and pick a GET or one of two POST paths by mode. A failed attempt can be retried once,
 * and the body collected in a shared StringBuffer then goes to a JsonParser. Each execute method
 * resolves the host through DnsResolver and builds a fresh client with 60-second timeouts;
 * exceptions become 5xxxx codes and non-200 statuses become 60000 plus the status. finishRequest
 * then checks the session identity, reads the possibly gzipped body within size limits, records
 * monitoring data and shuts the client down. Static fields hold the interceptor, the error and
 * session listeners, and a lock used when evicting cached responses.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jumeisdk.dns.DnsResolver;
import com.jm.android.jumeisdk.request.NulSkipReader;
import com.jm.android.jumeisdk.request.JMCookie;
import com.jm.android.jumeisdk.request.CookieParser;
import com.jm.android.jumeisdk.network.ErrorCodes;
import com.jm.android.jumeisdk.network.HttpRequestHelper;
import com.jm.android.jumeisdk.network.HttpRequestHelper.RequestInterceptor;
import com.jm.android.jumeisdk.request.JsonDataCache;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.netmonitor.RequestMonitor;
import com.jm.android.jumeisdk.netmonitor.RequestRecord;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.jm.android.jumeisdk.tracking.UrlParamUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.ApacheHttpClientInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.io.WriteAbortedException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileLockInterruptionException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.jar.JarException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method is static and each attempt builds its own client and connection manager, so
 * concurrent calls share only the static fields: the interceptor, the listeners, the charset and
 * the cache lock.
 */
@Instrumented
@NBSInstrumented
public class NetworkRequest {

    /**
     * Encoding used both for the GET query string and for the POST form entity; changing it
     * affects every later request on every thread.
     */
    public static String charset = "UTF-8";

    /**
     * Notified by parseResponse when a JSON object carries an error value of 403 or 506. It
     * receives the mapped code, the message field, the context and the parsed object, and the
     * caller's parser is skipped in that case.
     */
    public static ApiErrorListener errorHandler;

    /**
     * Called by finishRequest when the user key or the v_uid cookie in a response differs from the
     * identity stored locally. Whether it is set changes the result code on pages other than login
     * and register.
     */
    public static SessionExpiredHandler userListener;


    /**
     * Taken only by cacheRequest while it evicts both cache entries for one request; it does not
     * guard the request paths.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * Optional hook run at the start of every attempt; while it is null no parameters are
     * injected.
     */
    private static RequestInterceptor interceptor = null;

    // System proxy properties are read from API level 14 on
    private static final boolean USE_SYSTEM_PROXY_PROPERTIES = Build.VERSION.SDK_INT >= 14;

    /**
     * Replaces the hook for all later requests on every thread; passing null turns it off.
     */
    public static void setInterceptor(RequestInterceptor interceptor) {
        NetworkRequest.interceptor = interceptor;
    }

    public static RequestInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Hands the hook the live parameter map and the response buffer before the request is built,
     * so any entries it adds to pairs are sent in the query string or form body.
     */
    private static void notifyInterceptor(Context context, String domain, String page, Map<String, String> pairs, StringBuffer result) {

        if (interceptor != null) {
            interceptor.injectParams(context, domain, page, pairs, result);
        }
    }

    public static int requestMode = 1;

    /**
     * Sends a POST over HTTPS (mode 3) to the configured base URL and returns the code produced by
     * requestWithMode.
     */
    public static int requestHttps(Context context, String page, Map<String, String> pairs, JsonParser parser) {

        String domain = AppConfig.baseUrl.replace("http://", "https://");

        return requestWithMode(context, domain, page, pairs, parser, 3);
    }

    /**
     * Plain-HTTP POST through mode 2 against the base URL as configured.
     */
    public static int requestHttp(Context context, String page, Map<String, String> pairs, JsonParser parser) {

        String domain = AppConfig.baseUrl;
        return requestWithMode(context, domain, page, pairs, parser, 2);
    }

    /**
     * Validates the inputs, runs the transfer for the given mode and parses the body. The result
     * is 1 on success, 9000x for a bad argument, -1 for an unknown mode, or a transfer or parse
     * error code from the methods below.
     */
    public static int requestWithMode(Context context, String domain, String page, Map<String, String> pairs, JsonParser parser, int mode) {

        int result = 0;
        StringBuffer buffer = null;
        // The checks run in order, so if both context and page are null the result is 90001.
        // Nothing is sent when any check fails.
        if (context == null) {
            result = 90001;
        } else if (page == null) {
            result = 90002;
        } else if (pairs == null) {
            result = 90003;
        } else if (parser == null) {
            result = 90004;
        } else if (context.getApplicationContext() == null) {
            result = 90006;
        } else {

            // One buffer serves the first attempt, a possible retry and the parsing. 16384
            // characters is only its starting capacity; finishRequest grows it from the response
            // length.
            buffer = new StringBuffer(16384);
            result = dispatchByMode(context, domain, page, pairs, buffer, mode);

            // Only a full success reaches the parser with its result taking over, so a parse
            // failure turns 1 into a 3xxxx code.
            if (1 == result) {

                result = parseResponse(context, buffer.toString(), parser);
            } else if (HttpRequestHelper.retryStatusCodes.contains(result)) {

                // For a status listed as retryable the body still goes to the parser, but the
                // status stays the returned result, so the caller still sees the failure.
                parseResponse(context, buffer.toString(), parser);
            }

            // The buffer is emptied only after the parser has consumed it, and a collection is
            // then requested so the large text can be freed.
            if (buffer != null) {
                buffer.setLength(0);

                System.gc();
            }
        }

        return result;
    }

    /**
     * Mode 1 runs the GET path, mode 2 the POST path with a ThreadSafeClientConnManager, and mode
     * 3 the POST path with CustomClientConnManager. Any other mode leaves the result at -1.
     */
    private static int dispatchByMode(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer, int mode) {

        int result = -1;
        if (mode == 1) {

            result = getWithRetry(context, domain, page, pairs, buffer);
        } else if (mode == 2) {

            result = postWithRetry(context, domain, page, pairs, buffer);
        } else if (mode == 3) {

            result = postHttpsWithRetry(context, domain, page, pairs, buffer);
        }

        return result;
    }

    /**
     * Makes at most two attempts. A failure is retried only when its code is below 30000 and is
     * not in noRetryStatusCodes. Exception codes (5xxxx, 40003) and unlisted HTTP statuses (60000
     * plus the status) are therefore returned after the first try.
     */
    private static int getWithRetry(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        int result = executeGet(context, domain, page, pairs, buffer);

        // Retry once for failures below 30000 that are not marked as final
        if (1 != result && result < 30000 && !HttpRequestHelper.noRetryStatusCodes.contains(result)) {

            // Clears whatever the interceptor or the failed read left in the buffer, so the second
            // attempt starts from an empty body.
            buffer.setLength(0);
            result = executeGet(context, domain, page, pairs, buffer);
        }

        return result;
    }

    /**
     * Sends one GET with the parameters in the query string and returns the code from
     * finishRequest. Unlike the POST paths, it adds appid to the caller's map when the key is
     * absent, so the map stays changed for the retry and for any later use.
     */
    private static int executeGet(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        if (!pairs.containsKey("appid")) {
            pairs.put("appid", AppConfig.appId);
        }

        // Runs after appid is set, so the hook sees it, and before the URL is built, so anything
        // the hook adds is sent.
        notifyInterceptor(context, domain, page, pairs, buffer);

        ElapsedTimeLogger.start("请求前网络时间");

        long start = System.currentTimeMillis();

        int result = 0;

        // url keeps the unresolved address for monitoring. fullUrl gets the query and, further
        // down, the resolved host.
        String url = domain + page;
        String fullUrl = url;
        if (pairs != null && !pairs.isEmpty()) {

            String params = UrlParamUtils.buildQueryString(pairs, charset);

            // A page that already has a query gets the parameters after an ampersand. For the page
            // list?a=1 and parameters b=2 the result is list?a=1&b=2; for the page list it is
            // list?b=2.
            if (url.indexOf("?") != -1) {

                fullUrl = url + "&" + params;
            } else {

                fullUrl = url + "?" + params;
            }
        }

        SelrelorLogManager.getInstance().debug("url", fullUrl);

        if (!TextUtils.isEmpty(fullUrl)) {
            // Removes every space from the whole URL, including any left in parameter values by
            // the query builder.
            fullUrl = fullUrl.replace(" ", "");
        }

        HttpGet method = null;
        URL uUrl = null;
        try {
            SelrelorLogManager.getInstance().info("cxtestip", "origin:" + fullUrl);
            // A malformed URL is caught here and uUrl stays null. In that case no Host header is
            // set and the hostname verifier is built for a null host, but the HttpGet below is
            // still created from the text.
            uUrl = new URL(fullUrl);
            String host = uUrl.getHost();
            // DnsResolver may return a different host for this host and path. An empty result
            // keeps the original name.
            host = DnsResolver.resolveHost(host, uUrl.getPath());
            if (!TextUtils.isEmpty(host)) {
                String oldhost = uUrl.getHost();
                // String.replace swaps every occurrence of the old host text, not just the
                // authority part, so a host name repeated in the query is changed as well.
                fullUrl = fullUrl.replace(oldhost, host);
                SelrelorLogManager.getInstance().info("cxtestip", "after:" + fullUrl);
            }
            SelrelorLogManager.getInstance().info("cxtestip", "after:" + fullUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        method = new HttpGet(fullUrl);
        if (uUrl != null) {
            // The Host header carries the original name even when the URL now points at a resolved
            // host, so the request still names that host.
            method.setHeader("Host", uUrl.getHost());
        }

        // Built from stored cookies at each attempt. The same string is passed to finishRequest
        // for monitoring and debug logging.
        String cookie = CookieHelper.buildCookieHeader(context);
        method.setHeader("Cookie", cookie);
        method.setHeader("User-Agent",
                AppPreferences.getInstance(context).getUserAgent());
        // Asks for gzip. finishRequest checks the Content-Encoding header and unwraps the stream
        // when it contains GZIP.
        method.addHeader("Accept-Encoding", "GZIP");

        // conection timeout-1minute
        BasicHttpParams params = new BasicHttpParams();
        // Both the connection timeout and the socket read timeout are 60000 ms, so one stalled
        // phase can take a minute, and a retried request can take twice that.
        int timeoutConnection = 60000;
        HttpConnectionParams
                .setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        HttpResponse response = null;
        if (!isProxyEnabled(context)) {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        } else {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        }

        BaseSSLSocketFactory factory = null;
        try {
            // load(null, null) creates an empty trust store, which is handed to TlsSocketFactory.
            // Any failure in this block is printed and leaves factory null.
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            factory = new TlsSocketFactory(trustStore, null);
            // The verifier is chosen for the original host from uUrl, which matters once the URL
            // carries a resolved address instead of the name.
            factory
                    .setHostnameVerifier(com.jm.android.jumeisdk.newrequest.HttpRequestHelper
                            .hostnameVerifierFor(uUrl != null ? uUrl.getHost() : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        schemeRegistry.register(new Scheme("https", factory, 443));
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        // A new connection manager and client are made for each attempt. finishRequest shuts the
        // manager down only after it has read the body, because the response stream belongs to
        // that manager.
        DefaultHttpClient client = new DefaultHttpClient(cm, params);
        // Catch order matters because several of these exceptions extend others.
        // HttpHostConnectException is a ConnectException, ConnectionPoolTimeoutException is a
        // ConnectTimeoutException, and the timeout types are InterruptedIOException. Each keeps
        // its own code only while its clause stays above its parent's.
        try {
            if (!(client instanceof HttpClient)) {
                response = client.execute(method);
            } else {
                response = ApacheHttpClientInstrumentation.execute(client, method);
            }

            int statusCode = response.getStatusLine().getStatusCode();

            // Status 200 becomes 1, a status in retryStatusCodes is returned as it is, and any
            // other status is offset by 60000, so a 404 gives 60404.
            if (statusCode == 200) {
                result = 1;
            } else if (HttpRequestHelper.retryStatusCodes.contains(statusCode)) {
                result = statusCode;
            } else {
                result = 60000 + response.getStatusLine().getStatusCode();
            }

        } catch (ClosedByInterruptException e) {
            result = 50001;
        } catch (BindException e) {
            result = 50002;
        } catch (AsynchronousCloseException e) {
            result = 50003;
        } catch (HttpHostConnectException e) {
            result = 50004;
        } catch (ConnectionPoolTimeoutException e) {
            result = 50005;
        } catch (ConnectTimeoutException e) {
            result = 50006;
        } catch (ConnectException e) {
            result = 50007;
        } catch (HttpResponseException e) {
            result = 50008;
        } catch (InvalidClassException e) {
            result = 50009;
        } catch (InvalidObjectException e) {
            result = 50010;
        } catch (JarException e) {
            result = 50011;
        } catch (MalformedInputException e) {
            result = 50012;
        } catch (NoRouteToHostException e) {
            result = 50013;
        } catch (NotActiveException e) {
            result = 50014;
        } catch (NotSerializableException e) {
            result = 50015;
        } catch (OptionalDataException e) {
            result = 50016;
        } catch (PortUnreachableException e) {
            result = 50017;
        } catch (SSLHandshakeException e) {
            result = 50018;
        } catch (SSLKeyException e) {
            result = 50019;
        } catch (SSLPeerUnverifiedException e) {
            result = 50020;
        } catch (SSLProtocolException e) {
            result = 50021;
        } catch (SocketTimeoutException e) {
            result = 50022;
        } catch (StreamCorruptedException e) {
            result = 50023;
        } catch (UnmappableCharacterException e) {
            result = 50024;
        } catch (WriteAbortedException e) {
            result = 50025;
        } catch (CharConversionException e) {
            result = 50200;
        } catch (CharacterCodingException e) {
            result = 50300;
        } catch (ClientProtocolException e) {
            result = 50400;
        } catch (ClosedChannelException e) {
            result = 50500;
        } catch (ConnectionClosedException e) {
            result = 50600;
        } catch (EOFException e) {
            result = 50700;
        } catch (FileLockInterruptionException e) {
            result = 50800;
        } catch (FileNotFoundException e) {
            result = 50900;
        } catch (HttpRetryException e) {
            result = 51000;
        } catch (InterruptedIOException e) {
            result = 51100;
        } catch (InvalidPropertiesFormatException e) {
            result = 51200;
        } catch (MalformedChunkCodingException e) {
            result = 51300;
        } catch (MalformedURLException e) {
            result = 51500;
        } catch (IOException e) {
            // Any other IOException gives 53000, and any other exception, such as a runtime error
            // during execution, gives 40003. Both codes are above 30000, so neither is retried.
            e.printStackTrace();
            result = 53000;
        } catch (Exception e) {
            e.printStackTrace();
            result = 40003;
        }

        // finishRequest runs even after a failed attempt, since it decides from the result code
        // whether to touch the response.
        return finishRequest(url, fullUrl, page, pairs, cookie, buffer, result, start, response, context, client);
    }

    /**
     * Retry wrapper for mode 2 around executePostRetry, with the same rule as getWithRetry.
     */
    private static int postWithRetry(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        int result = executePostRetry(context, domain, page, pairs, buffer);

        if (1 != result && result < 30000 && !HttpRequestHelper.noRetryStatusCodes.contains(result)) {

            buffer.setLength(0);
            result = executePostRetry(context, domain, page, pairs, buffer);
        }

        return result;
    }

    /**
     * Retry wrapper for mode 3, which requestHttps uses, around executePost, with the same rule as
     * getWithRetry.
     */
    private static int postHttpsWithRetry(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        int result = executePost(context, domain, page, pairs, buffer);

        if (1 != result && result < 30000 && !HttpRequestHelper.noRetryStatusCodes.contains(result)) {

            buffer.setLength(0);
            result = executePost(context, domain, page, pairs, buffer);
        }

        return result;
    }

    /**
     * Sends one form POST and returns the code from finishRequest. It matches executePostRetry
     * except for CustomClientConnManager and the extra resolver and domain calls before the TLS
     * setup. Neither POST path adds appid.
     */
    private static int executePost(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        notifyInterceptor(context, domain, page, pairs, buffer);

        ElapsedTimeLogger.start("请求前网络时间");

        long start = System.currentTimeMillis();
        // Built after the hook runs, so injected parameters are part of the form body. The map's
        // iteration order sets the field order.
        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> ent : pairs.entrySet()) {

            qparams.add(new BasicNameValuePair(ent.getKey(), ent.getValue()));
        }

        String url = domain + page;
        String resolvedUrl = url;
        URL uUrl = null;
        try {
            SelrelorLogManager.getInstance().info("cxtestip", "origin:" + url);
            uUrl = new URL(url);
            String host = uUrl.getHost();
            host = DnsResolver.resolveHost(host, uUrl.getPath());
            if (!TextUtils.isEmpty(host)) {
                String oldhost = uUrl.getHost();
                resolvedUrl = url.replace(oldhost, host);
                SelrelorLogManager.getInstance().info("cxtestip", "after:" + resolvedUrl);
            }
            SelrelorLogManager.getInstance().info("cxtestip", "after:" + resolvedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parameters travel in the body, so only the host in the URL is rewritten. The
        // unresolved url is kept for monitoring.
        HttpPost method = new HttpPost(resolvedUrl);
        if (uUrl != null) {
            method.setHeader("Host", uUrl.getHost());
        }

        String cookie = CookieHelper.buildCookieHeader(context);
        method.setHeader("Cookie", cookie);
        method.addHeader("Accept-Encoding", "GZIP");
        method.setHeader("User-Agent",
                AppPreferences.getInstance(context).getUserAgent());
        // conection timeout-1minute
        BasicHttpParams params = new BasicHttpParams();
        int timeoutConnection = 60000;
        HttpConnectionParams
                .setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        HttpResponse response = null;
        int result = 0;
        if (!isProxyEnabled(context)) {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        } else {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        }
        BaseSSLSocketFactory factory = null;
        try {
            DnsResolver.getInstance();
            // A domain that is not a valid URL throws here, which skips the trust store and
            // factory setup that follow in the same try.
            new URL(domain);

            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            factory = new TlsSocketFactory(trustStore, null);

            factory
                    .setHostnameVerifier(com.jm.android.jumeisdk.newrequest.HttpRequestHelper
                            .hostnameVerifierFor(uUrl != null ? uUrl.getHost() : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        schemeRegistry.register(new Scheme("https", factory, 443));
        // The only difference in connection handling from executePostRetry, which uses
        // ThreadSafeClientConnManager.
        CustomClientConnManager cm = new CustomClientConnManager(params,
                schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(cm, params);
        try {
            // setEntity sits inside the try, so an unsupported charset from UrlEncodedFormEntity
            // is mapped to 53000 instead of escaping, because UnsupportedEncodingException is an
            // IOException.
            method.setEntity(new UrlEncodedFormEntity(qparams, charset));
            if (!(client instanceof HttpClient)) {
                response = client.execute(method);
            } else {
                response = ApacheHttpClientInstrumentation.execute(client, method);
            }

            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                result = 1;
            } else if (HttpRequestHelper.retryStatusCodes.contains(statusCode)) {
                result = statusCode;
            } else {
                result = 60000 + response.getStatusLine().getStatusCode();
            }
        } catch (ClosedByInterruptException e) {
            result = 50001;
        } catch (BindException e) {
            result = 50002;
        } catch (AsynchronousCloseException e) {
            result = 50003;
        } catch (HttpHostConnectException e) {
            result = 50004;
        } catch (ConnectionPoolTimeoutException e) {
            result = 50005;
        } catch (ConnectTimeoutException e) {
            result = 50006;
        } catch (ConnectException e) {
            result = 50007;
        } catch (HttpResponseException e) {
            result = 50008;
        } catch (InvalidClassException e) {
            result = 50009;
        } catch (InvalidObjectException e) {
            result = 50010;
        } catch (JarException e) {
            result = 50011;
        } catch (MalformedInputException e) {
            result = 50012;
        } catch (NoRouteToHostException e) {
            result = 50013;
        } catch (NotActiveException e) {
            result = 50014;
        } catch (NotSerializableException e) {
            result = 50015;
        } catch (OptionalDataException e) {
            result = 50016;
        } catch (PortUnreachableException e) {
            result = 50017;
        } catch (SSLHandshakeException e) {
            result = 50018;
        } catch (SSLKeyException e) {
            result = 50019;
        } catch (SSLPeerUnverifiedException e) {
            result = 50020;
        } catch (SSLProtocolException e) {
            result = 50021;
        } catch (SocketTimeoutException e) {
            result = 50022;
        } catch (StreamCorruptedException e) {
            result = 50023;
        } catch (UnmappableCharacterException e) {
            result = 50024;
        } catch (WriteAbortedException e) {
            result = 50025;
        } catch (CharConversionException e) {
            result = 50200;
        } catch (CharacterCodingException e) {
            result = 50300;
        } catch (ClientProtocolException e) {
            result = 50400;
        } catch (ClosedChannelException e) {
            result = 50500;
        } catch (ConnectionClosedException e) {
            result = 50600;
        } catch (EOFException e) {
            result = 50700;
        } catch (FileLockInterruptionException e) {
            result = 50800;
        } catch (FileNotFoundException e) {
            result = 50900;
        } catch (HttpRetryException e) {
            result = 51000;
        } catch (InterruptedIOException e) {
            result = 51100;
        } catch (InvalidPropertiesFormatException e) {
            result = 51200;
        } catch (MalformedChunkCodingException e) {
            result = 51300;
        } catch (MalformedURLException e) {
            result = 51500;
        } catch (IOException e) {
            e.printStackTrace();
            result = 53000;
        } catch (Exception e) {
            e.printStackTrace();
            result = 40003;
        }

        return finishRequest(url, resolvedUrl, page, pairs, cookie, buffer, result, start, response, context, client);
    }

    /**
     * Sends one form POST for mode 2. Its steps are the same as executePost, with a
     * ThreadSafeClientConnManager and no resolver or domain calls before the TLS setup.
     */
    private static int executePostRetry(Context context, String domain, String page, Map<String, String> pairs, StringBuffer buffer) {

        notifyInterceptor(context, domain, page, pairs, buffer);

        ElapsedTimeLogger.start("请求前网络时间");

        long start = System.currentTimeMillis();
        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> ent : pairs.entrySet()) {

            qparams.add(new BasicNameValuePair(ent.getKey(), ent.getValue()));
        }

        String url = domain + page;
        String resolvedUrl = url;
        URL uUrl = null;
        try {
            SelrelorLogManager.getInstance().info("cxtestip", "origin:" + url);
            uUrl = new URL(url);
            String host = uUrl.getHost();
            host = DnsResolver.resolveHost(host, uUrl.getPath());
            if (!TextUtils.isEmpty(host)) {
                String oldhost = uUrl.getHost();
                resolvedUrl = url.replace(oldhost, host);
                SelrelorLogManager.getInstance().info("cxtestip", "after:" + resolvedUrl);
            }
            SelrelorLogManager.getInstance().info("cxtestip", "after:" + resolvedUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpPost method = new HttpPost(resolvedUrl);

        if (uUrl != null) {
            method.setHeader("Host", uUrl.getHost());
        }

        String cookie = CookieHelper.buildCookieHeader(context);

        method.setHeader("Cookie", cookie);
        method.addHeader("Accept-Encoding", "GZIP");
        method.setHeader("User-Agent",
                AppPreferences.getInstance(context).getUserAgent());

        // conection timeout-1minute
        BasicHttpParams params = new BasicHttpParams();
        int timeoutConnection = 60000;
        HttpConnectionParams
                .setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 60000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        HttpResponse response = null;
        int result = 0;
        if (!isProxyEnabled(context)) {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        } else {
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
        }
        BaseSSLSocketFactory factory = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            trustStore.load(null, null);

            factory = new TlsSocketFactory(trustStore, null);
            factory
                    .setHostnameVerifier(com.jm.android.jumeisdk.newrequest.HttpRequestHelper
                            .hostnameVerifierFor(uUrl != null ? uUrl.getHost() : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        schemeRegistry.register(new Scheme("https", factory, 443));
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        DefaultHttpClient client = new DefaultHttpClient(cm, params);
        try {
            method.setEntity(new UrlEncodedFormEntity(qparams, charset));
            if (!(client instanceof HttpClient)) {
                response = client.execute(method);
            } else {
                response = ApacheHttpClientInstrumentation.execute(client, method);
            }

            int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                result = 1;
            } else if (HttpRequestHelper.retryStatusCodes.contains(statusCode)) {
                result = statusCode;
            } else {
                result = 60000 + response.getStatusLine().getStatusCode();
            }

        } catch (ClosedByInterruptException e) {
            result = 50001;
        } catch (BindException e) {
            result = 50002;
        } catch (AsynchronousCloseException e) {
            result = 50003;
        } catch (HttpHostConnectException e) {
            result = 50004;
        } catch (ConnectionPoolTimeoutException e) {
            result = 50005;
        } catch (ConnectTimeoutException e) {
            result = 50006;
        } catch (ConnectException e) {
            result = 50007;
        } catch (HttpResponseException e) {
            result = 50008;
        } catch (InvalidClassException e) {
            result = 50009;
        } catch (InvalidObjectException e) {
            result = 50010;
        } catch (JarException e) {
            result = 50011;
        } catch (MalformedInputException e) {
            result = 50012;
        } catch (NoRouteToHostException e) {
            result = 50013;
        } catch (NotActiveException e) {
            result = 50014;
        } catch (NotSerializableException e) {
            result = 50015;
        } catch (OptionalDataException e) {
            result = 50016;
        } catch (PortUnreachableException e) {
            result = 50017;
        } catch (SSLHandshakeException e) {
            result = 50018;
        } catch (SSLKeyException e) {
            result = 50019;
        } catch (SSLPeerUnverifiedException e) {
            result = 50020;
        } catch (SSLProtocolException e) {
            result = 50021;
        } catch (SocketTimeoutException e) {
            result = 50022;
        } catch (StreamCorruptedException e) {
            result = 50023;
        } catch (UnmappableCharacterException e) {
            result = 50024;
        } catch (WriteAbortedException e) {
            result = 50025;
        } catch (CharConversionException e) {
            result = 50200;
        } catch (CharacterCodingException e) {
            result = 50300;
        } catch (ClientProtocolException e) {
            result = 50400;
        } catch (ClosedChannelException e) {
            result = 50500;
        } catch (ConnectionClosedException e) {
            result = 50600;
        } catch (EOFException e) {
            result = 50700;
        } catch (FileLockInterruptionException e) {
            result = 50800;
        } catch (FileNotFoundException e) {
            result = 50900;
        } catch (HttpRetryException e) {
            result = 51000;
        } catch (InterruptedIOException e) {
            result = 51100;
        } catch (InvalidPropertiesFormatException e) {
            result = 51200;
        } catch (MalformedChunkCodingException e) {
            result = 51300;
        } catch (MalformedURLException e) {
            result = 51500;
        } catch (IOException e) {
            e.printStackTrace();
            result = 53000;
        } catch (Exception e) {
            e.printStackTrace();
            result = 40003;
        }

        return finishRequest(url, resolvedUrl, page, pairs, cookie, buffer, result, start, response, context, client);
    }

    /**
     * Completes one attempt. For codes below 20000 it syncs the server time, checks the session
     * identity, reads the body into the buffer and saves cookies, mapping read failures to 20004
     * to 20006. It then reports to the monitor, logs in debug mode and shuts the connection
     * manager down.
     */
    private static int finishRequest(String url, String resolvedUrl, String page, Map<String, String> pairs, String cookie, StringBuffer buffer, int result, long start, HttpResponse response, Context context,
                                     AbstractHttpClient client) {

        long finish = System.currentTimeMillis();

        InputStream source = null;
        // Codes of 20000 and above come from exceptions or unlisted statuses and may have no
        // response object, so the response is read only below this limit.
        if (result < 20000) {

            try {

                // The Date header is parsed and passed to syncServerTime. A missing or unparsable
                // date is printed and ignored, and the result does not change.
                Header dateHeader = response.getFirstHeader("Date");
                if (dateHeader != null && !TextUtils.isEmpty(dateHeader.getValue())) {

                    Date date = DateUtils.parseDate(dateHeader.getValue());
                    AppPreferences.getInstance(context).syncServerTime(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // myId is the uid from the stored HTTP-head settings, compared further down with
                // the v_uid cookie. An empty stored uid skips that check.
                SettingsManager m = new SettingsManager(context);
                m.useType(SettingsRegistry.SettingType.HTTPHEAD);
                String myId = m.get("uid", "");

                String redirect = "";

                // On login and register pages, the response user key must match the temporary
                // login name. When both are present and differ, the result becomes 40001, and
                // userListener is notified first if it is set.
                if (page.contains("account/login")
                        || page.contains("account/register")) {

                    String loginUserKey = AppPreferences.getInstance(context)
                            .getTempLoginName();

                    Header head = response.getFirstHeader("X-selrelor-UserKey");
                    if (head != null && !TextUtils.isEmpty(head.getValue())
                            && !TextUtils.isEmpty(loginUserKey)
                            && !head.getValue().equals(loginUserKey)) {

                        if (userListener != null) {

                            userListener.onSessionExpired(context);
                            redirect = buildResultJson(40001, "");
                        } else {

                            redirect = buildResultJson(40001, "");
                        }
                    }
                } else {

                    // On other pages, a v_uid cookie that differs from the stored uid calls
                    // userListener and the body is still read as usual. Without a listener the
                    // result becomes 40001 instead.
                    Map<String, String> cookies = CookieParser
                            .toCookieMap(response);

                    if (cookies != null && cookies.containsKey("v_uid") && !TextUtils.isEmpty(myId)) {

                        String u = cookies.get("v_uid");
                        if (!TextUtils.isEmpty(u) && !u.equals(myId)) {

                            if (userListener != null) {

                                userListener.onSessionExpired(context);
                            } else {

                                redirect = buildResultJson(40001, "");
                            }
                        }
                    }
                }

                // An empty redirect means no session mismatch blocks the body, so the response is
                // read normally.
                if (TextUtils.isEmpty(redirect)) {

                    HttpEntity entity = response.getEntity();
                    source = entity.getContent();
                    // length only sizes the reader and the buffer: Content-Length plus 2, tripled
                    // for gzip. An unknown length of -1 gives 1. For a gzipped length of 100000
                    // the hint is 100002 × 3 = 300006.
                    long length = entity.getContentLength() + 2;
                    if (entity.getContentEncoding() != null
                            && entity.getContentEncoding().getValue() != null
                            && entity.getContentEncoding().getValue()
                            .toUpperCase().contains("GZIP")) {

                        source = new GZIPInputStream(source);
                        length *= 3;
                    }

                    // Response cookies are stored only when the status was 200 (result 1), not for
                    // a retry status that also reaches this code.
                    List<JMCookie> list = CookieParser.parseResponseCookies(response);
                    if (!list.isEmpty()) {

                        if (1 == result) {

                            CookieHelper.saveCookies(context, list);
                        }
                    }

                    // The size hint is capped at 1048576 (1 MiB), so a large declared length
                    // cannot force a bigger preallocation.
                    if (length > 1048576) {

                        length = 1048576;
                    }

                    // InputStreamReader is built without a charset, so the body is decoded with
                    // the platform default rather than the charset field. skipNulls runs before
                    // any line is read.
                    NulSkipReader reader = new NulSkipReader(new InputStreamReader(source), (int) length);
                    reader.skipNulls();

                    if (length > buffer.capacity()) {

                        buffer.ensureCapacity((int) length);
                    }

                    // result is reset to 1 before reading, so from here only a size limit or
                    // normalizeErrorResponse can change it.
                    int size = 0;
                    result = 1;
                    String line = "";
                    // Lines are appended with no separator between them, so the buffer holds the
                    // body with its line breaks removed.
                    while ((line = reader.readLine()) != null) {

                        // A single line longer than 1048576 characters stops reading with 30020
                        // and is not appended.
                        if (line.length() > 1048576) {

                            result = 30020;
                            break;
                        }

                        buffer.append(line);

                        size = buffer.length();

                        if (size > 1048576 * 2) {

                            result = 30022;
                            break;
                        }

                        // Once the accumulated text exceeds 1048576 characters, reading stops with
                        // 30021. The text read so far stays in the buffer.
                        if (size > 1048576) {

                            result = 30021;
                            break;
                        }
                    }

                    // The stream is closed here on the normal path. The close in finally is the
                    // one that runs when reading throws.
                    if (source != null) {
                        source.close();
                    }

                    if (AppConfig.debugEnabled) {
                        SelrelorLogManager.getInstance().debug("response", "" + buffer.toString());
                    }
                    // normalizeErrorResponse receives the response, the code reached here and the
                    // buffer, and its return value becomes the final code for this attempt.
                    result = HttpRequestHelper.normalizeErrorResponse(context, response, result, buffer);
                } else {

                    // For a blocked session the body is never read: the buffer holds only the JSON
                    // from buildResultJson, and the code is 40001.
                    buffer.setLength(0);
                    buffer.append(redirect);

                    result = 40001;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // Read failures give 20004 for IllegalStateException, 20005 for IOException and
                // 20006 for anything else. Because these are below 30000, the attempt is retried
                // once unless the code is listed in noRetryStatusCodes.
                result = 20004;
            } catch (IOException e) {
                e.printStackTrace();
                result = 20005;
            } catch (Exception e) {
                e.printStackTrace();
                result = 20006;
            } finally {
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // When the monitor is on, each attempt is recorded with the original and resolved URL, the
        // cookie, the parameters, every response header on its own line, the body text, the
        // timings and the code.
        if (RequestMonitor.getInstance().enabled) {

            StringBuilder resHead = new StringBuilder();
            if (response != null) {
                Header[] heads = response.getAllHeaders();

                for (int i = 0; i < heads.length; i++) {

                    Header head = heads[i];
                    resHead.append(head.getName() + ":" + head.getValue() + "\n");
                }
            }
            RequestRecord record = new RequestRecord(url, resolvedUrl, cookie,
                    pairs != null ? pairs.toString() : null, resHead.toString(),
                    buffer != null ? buffer.toString() : null, start, finish,
                    result);
            RequestMonitor.getInstance().notifyRequest(record);
        }

        if (AppConfig.debugEnabled) {

            logRequest(page, pairs, cookie, buffer, finish, start, result);
        }

        // Releases the connections of this attempt's client. This comes last because the body
        // stream above is read through that connection.
        client.getConnectionManager().shutdown();

        return result;
    }

    /**
     * Debug-only logging that stops ElapsedTimeLogger and writes two entries: a JSON object with
     * the page, parameters, cookies and body, and a line with the timings and the code.
     */
    private static void logRequest(String page, Map<String, String> pairs, String cookie, StringBuffer strbuffer, long finish, long start, int result) {

        long save = System.currentTimeMillis();
        ElapsedTimeLogger.stop();

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("request_url", "/msapi/" + page);
            JSONObject postParams = new JSONObject();
            // Parameters are recovered from the map's toString by splitting on commas and equals
            // signs. For {a=1, b=2} this gives a→1 and ' b'→2; the leading space stays because
            // only braces, commas, quotes and equals signs are stripped.
            String[] postParamsValue = pairs.toString().split(",");
            for (int j = 0; j < postParamsValue.length; j++) {
                String[] strArray = postParamsValue[j].split("=");
                if (strArray.length >= 1) {
                    String tkey = strArray[0].replace("{", "").replace("}", "")
                            .replace(",", "").replace("\"", "")
                            .replace("'", "").replace("=", "");
                    String tvalue = "";
                    if (strArray.length >= 2) {
                        tvalue = strArray[1].replace("{", "").replace("}", "")
                                .replace(",", "").replace("\"", "")
                                .replace("'", "").replace("=", "");
                    }
                    postParams.put(tkey, tvalue);
                }
            }
            jSONObject.put("request_param", postParams);
            JSONObject cookieJson = new JSONObject();
            // Cookies are split the same way on semicolons and equals signs, so for a=1; b=2 the
            // second key keeps its leading space.
            String cookieString[] = cookie.split(";");
            for (int j = 0; j < cookieString.length; j++) {
                String[] strArray = cookieString[j].split("=");
                if (strArray.length >= 1) {

                    String tkey = strArray[0].replace("{", "").replace("}", "")
                            .replace(",", "").replace("\"", "")
                            .replace("'", "").replace("=", "");
                    String tvalue = "";
                    if (strArray.length >= 2) {
                        tvalue = strArray[1].replace("{", "").replace("}", "")
                                .replace(",", "").replace("\"", "")
                                .replace("'", "").replace("=", "");
                    }
                    cookieJson.put(tkey, tvalue);
                }
            }

            jSONObject.put("request_cookie", cookieJson);

            String okString = new String();

            okString = strbuffer.toString();
            jSONObject.put("request_result", okString);

            SelrelorLogManager.getInstance().information("SelreLorConnectiveJson", NBSJSONObjectInstrumentation.toString(jSONObject));
            StringBuilder jbuilder = new StringBuilder(2048);
            // finish is taken before the body is read, so 'http use' covers connecting and
            // receiving the response, while 'http savecookie' covers body reading, cookie storage,
            // normalization and monitoring.
            jbuilder.append("--PostRequest:").append(page).append(" |param: ")
                    .append(pairs.toString()).append(" |return responseValue(")
                    .append(result).append(")").append("http use(")
                    .append(finish - start).append("ms)").append("http savecookie(")
                    .append(save - finish).append("ms)");
            SelrelorLogManager.getInstance().info("SelreLorConnectiveTime", jbuilder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the collected body into a code: 1 after the parser has consumed it, a code from
     * ErrorCodes for an error of 403 or 506, 30000 when the extracted body starts with neither {
     * nor [, and 30001 to 30003 when parsing or the parser throws.
     */
    private static int parseResponse(Context context, String buffer, JsonParser parser) {

        int result = 1;

        try {

            String body = HttpRequestHelper.extractJsonBody(buffer);
            if (body.startsWith("{")) {

                JSONObject json = NBSJSONObjectInstrumentation.init(body);
                String status = json.optString("error").trim();
                // error is read with optString, so an object without it yields an empty string and
                // goes to the parser. Only the exact strings 403 and 506, after trimming, take the
                // error path.
                if ("403".equals(status) || "506".equals(status)) {

                    result = ErrorCodes.parseErrorCode(status);

                    String message = json.optString("message").trim();
                    if (errorHandler != null) {
                        errorHandler.handleResponse(result, message, context, json);
                    }
                } else {

                    // Exceptions thrown by the caller's parser land in the same catches, so they
                    // come back as 30001 to 30003 instead of propagating.
                    parser.parse(json);
                }
            } else if (body.startsWith("[")) {

                parser.parse(NBSJSONArrayInstrumentation.init(body.toString()));
            } else {

                result = 30000;
            }
        } catch (JSONException e) {

            result = 30001;
            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
            result = 30002;
        } catch (Exception e) {

            e.printStackTrace();
            result = 30003;
        }

        return result;
    }

    /**
     * Calls listener.onComplete before choosing any text, so the listener is notified even when
     * the message ends up empty. Codes without a case fall through to the default transport
     * message.
     */
    public static String buildErrorMessage(int result, ResponseListener listener) {

        String errorCodeMessage = "(错误代码：" + result + ")";
        String message = "";

        listener.onComplete();

        switch (result) {
            case 1:
                message = "获取数据成功";
                break;
            case 10400:
            case 10401:
            case 10402:
                message = "错误的请求.请稍后再试";
                break;
            case 10403:
                message = "请求过于频繁，请稍后再试";
                break;
            case 10404:
                message = "连接失败";
                break;
            case 10405:
                message = "请求过于频繁，请稍后再试";
                break;
            case 10408:
            case 10503:
                message = "请求超时";
                break;
            case 10500:
            case 10501:
            case 10502:
            case 10504:
            case 10505:
                message = "对不起,服务器正在维护中!请稍后再试";
                break;
            case 20001:
                message = "抱歉，请求错误";
                break;
            case 20002:
                message = "抱歉，请求错误";
                break;
            case 20003:
                message = "抱歉，请求错误";
                break;
            case 20004:
                message = "抱歉，请求错误";
                break;
            case 20005:
                message = "抱歉，请求错误";
                break;
            case 20006:
                message = "抱歉，请求错误";
                break;
            case 20007:
            case 20008:
            case 20009:
                message = "网络传输错误，请稍后再试";
                break;
            case 20010:
                message = "网络传输错误，请稍后再试";
                break;
            case 20011:
                message = "网络传输错误，请稍后再试";
                break;
            case 20012:
                message = "网络传输错误，请稍后再试";
                break;
            case 20013:
                message = "网络传输错误，请稍后再试";
                break;
            case 30000:
            case 30001:
            case 30002:
            case 30003:
            case 30004:
            case 30005:
            case 30006:
            case 30007:
            case 30008:
            case 30009:
            case 30010:
                message = "网络传输错误，请稍后再试";
                break;
            case 30020:
                message = "网络传输错误，请稍后再试";
                break;
            case 40001:
                // 40001 maps to an empty message, and the check below then skips the code suffix,
                // so a session block returns an empty string.
                message = "";
                break;
            case 90001:
            case 90002:
            case 90003:
            case 90004:
            case 90005:
            case 90006:
                message = "网络传输错误，请稍后再试";
                break;
            default:
                message = "网络传输错误，请稍后再试";
                break;
        }

        // A non-empty message gets a newline and the code in parentheses, so 10404 yields its
        // message followed by a line showing 10404.
        if (!TextUtils.isEmpty(message)) {

            message += "\n" + errorCodeMessage;
        }

        return message;
    }

    /**
     * 缓存数据。
     */
    public static int cacheRequest(Context appContext, String domain, String page, Map<String, String> pairs) {

        // Evicts the stored responses for one request from both caches and sends nothing. It
        // returns 1 whenever it completes.
        SettingsManager m = new SettingsManager(appContext);
        m.useType(SettingsRegistry.SettingType.HTTPHEAD);

        JsonDataCache reqCache = JsonDataCache.getInstance();
        // Both keys include the postcode setting, which defaults to 110000. The call must use the
        // same settings and parameter map as the request that filled the cache, or the keys will
        // differ.
        String reqKey = reqCache.buildCacheKey(page, pairs,
                m.get("postcode", "110000"));

        // Convert map to list
        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> ent : pairs.entrySet()) {

            qparams.add(new BasicNameValuePair(ent.getKey(), ent.getValue()));
        }

        String url = domain + page;
        CacheKeyGenerator cache = CacheKeyGenerator.getInstance();
        // The second key is built from domain plus page and the parameter list's toString, which
        // follows the map's iteration order.
        String cacheKey = cache.generateKey(url, qparams.toString(),
                m.get("postcode", "110000"));

        // Both removals run under the static lock, so they are not interleaved with another thread
        // holding it.
        lock.lock();
        try {

            reqCache.remove(reqKey);
            cache.remove(cacheKey);
        } finally {

            lock.unlock();
        }

        return 1;
    }

    /**
     * Serializes the result and message into a JSON string. finishRequest uses it for the 40001
     * body written in place of a blocked response.
     */
    public static String buildResultJson(int result, String message) throws JSONException {

        JSONObject json = new JSONObject();

        json.put("result", result);
        json.put("message", message);

        return NBSJSONObjectInstrumentation.toString(json);
    }

    /**
     * Reports whether a system proxy host is configured. From API 14 it reads the http.proxyHost
     * and http.proxyPort system properties; on earlier versions it asks android.net.Proxy for the
     * context.
     */
    public static boolean isProxyEnabled(Context context) {

        boolean enabled = false;

        String host = null;
        if (USE_SYSTEM_PROXY_PROPERTIES) {

            host = System.getProperty("http.proxyHost");
            String portString = System.getProperty("http.proxyPort");
            // A missing port is passed as -1. When ErrorCodes.parseErrorCode returns 0 for the
            // port string, the method returns false without looking at the host.
            if (ErrorCodes
                    .parseErrorCode(portString == null ? "-1" : portString) == 0) {
                return enabled;
            }
        } else {

            host = Proxy.getHost(context);

            Proxy.getPort(context);
        }
        // Otherwise any non-empty host counts as a proxy, whatever the port value.
        enabled = !TextUtils.isEmpty(host);

        return enabled;
    }
}
