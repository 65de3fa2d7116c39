/*
 * Base class for HTTP requesters that return their results in an Android Bundle. Subclasses
 * implement request; the helpers build an HttpClient with timeouts and http/https schemes, copy
 * the response headers into the bundle as strings, and then read the body into "data" along with
 * an "op_code" status. The body is gunzipped when Content-Encoding mentions gzip.
 * handleContentEncoding reads Content-Encoding from the bundle, so copyHeaders must run first. The
 * aborted field is instance state that can stop a body read in progress.
 */
package com.gardatec.android.http;

import com.gardatec.android.oneclickpay.open.image.LogUtil;
import android.net.Proxy;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public abstract class BaseCardViewHolder {
    private static final String TAG = BaseCardViewHolder.class.getSimpleName();
    // When set, reading the response body stops and op_code 4 is reported
    protected boolean aborted = false;
    /**
     * Set only by configureProxy, and only when a default host is reported; otherwise it stays
     * null.
     */
    protected HttpHost proxyHost;

    public BaseCardViewHolder() {}

    /**
     * Passing false reads the system proxy during construction, while the no-argument constructor
     * leaves proxyHost null.
     */
    public BaseCardViewHolder(boolean noProxy) {
        if (!noProxy) {
            configureProxy();
        }
    }

    public abstract Bundle request(String pUrl);

    public void configureProxy() {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // With no default proxy the host is null, and proxyHost keeps its previous value.
        if (host != null) {
            proxyHost = new HttpHost(host, port);
        }
        LogUtil.log(TAG, "proxy----->" + host + ":" + port);
    }

    /**
     * As used in this class, 1 means the body was read, 4 means aborted and 5 means the read
     * failed; 2 and 3 are set only by callers.
     */
    protected void putOpCodeFive(Bundle bundle) { 
        bundle.putInt("op_code", 5);
    }
    protected void putOpCodeFour(Bundle bundle) { 
        bundle.putInt("op_code", 4);
    }
    protected void putOpCodeThree(Bundle bundle) { 
        bundle.putInt("op_code", 3);
    }
    protected void putOpCodeTwo(Bundle bundle) { 
        bundle.putInt("op_code", 2);
    }
    protected void putOpCodeOne(Bundle bundle) { 
        bundle.putInt("op_code", 1);
    }
    protected void readEntity(Bundle bundle,HttpEntity httpEntity,boolean isgzip) 
    { 
        LogUtil.log(TAG, "ContentLength-->", httpEntity.getContentLength());
        InputStream is = null;
        try {
            if (isgzip) { 
                is = new GZIPInputStream(httpEntity.getContent());
            } else { 
                is = httpEntity.getContent();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) { 
            e.printStackTrace();
        }
        // If obtaining the content stream threw, is stays null and the bundle gets neither "data"
        // nor an op_code.
        if (is != null) { 
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            boolean readFailed = false;
            try {
                // aborted is checked only between 1024-byte reads, so an abort takes effect after
                // the current read returns. An IOException ends the loop, and the bytes read so
                // far are discarded and op_code 5 is set.
                while (!aborted) { 
                    int len = is.read(buf);
                    if (len <= 0) { 
                        break;
                    }
                    bos.write(buf, 0, len);
                }
            } catch (IllegalStateException e) {
                readFailed = true;
                e.printStackTrace();
            } catch (IOException e) { 
                readFailed = true;
                e.printStackTrace();
            }
            // An abort takes precedence over a read failure, so op_code is 4 even if an exception
            // was also caught.
            if (aborted) {
                putOpCodeFour(bundle); 
            } else if (!readFailed) { 
                // For example, a 2500-byte body is read as 1024, 1024 and 452 bytes, and "data"
                // holds all 2500 bytes.
                byte[] data = bos.toByteArray(); 
                bundle.putByteArray("data", data);
                putOpCodeOne(bundle); 
                LogUtil.log(TAG, "read_len-->" + data.length);
            } else {
                putOpCodeFive(bundle);
            }
            try {
                if (is != null) { 
                    is.close();
                }
                if (bos != null) { 
                    bos.close();
                }
            } catch (IOException e) { 
                e.printStackTrace();
            }
        }
    }
    /**
     * Header names become bundle keys, so with repeated names such as two Set-Cookie headers the
     * later value overwrites the earlier one.
     */
    protected void copyHeaders(Bundle bundle,HttpResponse httpResponse) { 
        Header[] headers = httpResponse.getAllHeaders();
        int head_num = httpResponse.getAllHeaders().length;
        for (int j = 0; j < head_num; j++) { 
            bundle.putString(headers[j].getName(), headers[j].getValue());
        }
    }
    protected void handleContentEncoding(Bundle bundle,HttpResponse httpResponse) 
    { 
        HttpEntity httpEntity = httpResponse.getEntity(); 
        // Bundle keys are case-sensitive, so only a header copied under exactly this name is
        // found.
        String encoding = bundle.getString("Content-Encoding");
        LogUtil.log(TAG, "Content-Encoding:" + encoding);
        // This is a substring test, so a value such as "x-gzip" also selects gunzipping.
        if (encoding != null && encoding.indexOf("gzip") >= 0) { 
            readEntity(bundle, httpEntity, true);
        } else { 
            readEntity(bundle, httpEntity, false);
        }
    }
    public HttpClient createHttpClient() { 
        DefaultHttpClient httpClient;
        BasicHttpParams httpParams = new BasicHttpParams();
        // The client allows 20 seconds to connect and 120 seconds of inactivity on each socket
        // read.
        HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 120 * 1000);
        HttpClientParams.setRedirecting(httpParams, true);
        try { 
            SchemeRegistry schemeRegistry = new SchemeRegistry(); 
            SSLSocketFactory sslSocketFactory = TrustFactory.createSocketFactory();
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // SingleClientConnManager keeps one connection, so each client built here serves one
            // request at a time.
            SingleClientConnManager connManager = new SingleClientConnManager(httpParams, schemeRegistry); 
            httpClient = new DefaultHttpClient(connManager, httpParams);
        } catch (Exception e) { 
            e.printStackTrace();
            httpClient = new DefaultHttpClient(httpParams);
        }
        return httpClient;
    }
}
