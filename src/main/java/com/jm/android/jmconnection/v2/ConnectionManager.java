/*
 * Sets up one process-wide Volley pipeline. init records network availability, clears stored
 * headers and cookies, installs headers and config, builds a disk cache and RequestQueue (stopping
 * any earlier queue), initializes JMDnsV2 and starts the queue last. addRequest works only after
 * init: it checks the URL and scheme, swaps in DefaultNetRetryPolicy for a stock Volley policy,
 * and enqueues the request. Cookie calls go to the CookieManager2 singleton, and CookieFeeder
 * listeners are held weakly for FeedCookieJar to notify.
 */
package com.jm.android.jmconnection.v2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.JMVolleyError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.cache.DiskCache;
import com.jm.android.jmconnection.v2.cookie.CookieManager2;
import com.jm.android.jmconnection.v2.exception.JMConnectionException;
import com.jm.android.jmconnection.v2.header.HeaderStore;
import com.jm.android.jmconnection.v2.http.JMHttpStack;
import com.jm.android.jmconnection.v2.network.VolleyNetwork;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.jumeisdk.ServerUrls;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

public class ConnectionManager {
    private static class InstanceHolder {
        private static ConnectionManager instance = new ConnectionManager();
    }

    public static ConnectionManager getInstance() {
        return InstanceHolder.instance;
    }

    private RequestQueue requestQueue;
    private Context context;

    /**
     * Starts from ServerUrls.flagCh and is overwritten near the end of init; DiskCache and the
     * checks in addRequest read it, so before init the static flag decides whether misuse throws.
     */
    private boolean isDebug = ServerUrls.flagCh;
    /**
     * Set only after the queue exists and never cleared; addRequest refuses every request until it
     * is true.
     */
    private boolean initialized = false;

    private RequestConfig config = new RequestConfig.Builder().build();

    /**
     * WeakReference does not override equals, so registering the same feeder twice keeps two
     * entries and it is notified twice per response; cleared references stay in the set.
     */
    private HashSet<WeakReference<CookieFeeder>> feeders = new HashSet<>();

    public void resetState() {
        ready = false;
    }

    /** Set when the network probe starts; the probe's destroy clears it again through resetState. */
    public void markReady() {
        ready = true;
    }

    private boolean ready;


    public boolean isDebug() {
        return isDebug;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public void init(Context context, Map<String, String> headers, boolean isDebug, RequestConfig config) {
        // Checks the isDebug argument, not the field, since the field is only set later in this
        // method.
        if (context == null) {
            if (isDebug)
                throw new JMConnectionException("context is null!!!");
            else return;
        }
        this.context = context.getApplicationContext();
        resetState();
        ConnectivityManager manager =
                (ConnectivityManager)
                        this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network; both null and not-available record false in RequestConfig.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            RequestConfig.setNetworkAvailable(false);
        } else {
            if (info.isAvailable()) {
                RequestConfig.setNetworkAvailable(true);
            } else {
                RequestConfig.setNetworkAvailable(false);
            }
        }
        // Runs before setHeaders, so a re-init keeps only the headers passed now; null headers
        // leave none.
        clearCaches();
        if (headers != null)
            HeaderStore.getInstance().setHeaders(headers,true);
        // A null config keeps the previous or default one, and the cache size and worker count
        // below read this.config.
        if (config != null) this.config = config;
        JMHttpStack stack = new JMHttpStack();
        diskCache = new DiskCache(context, this.config.getCacheSize());
        VolleyNetwork network = new VolleyNetwork(stack);
        // On a repeat init the old queue's dispatchers are stopped before the field points at the
        // new queue.
        if (requestQueue != null) requestQueue.stop();
        requestQueue = new RequestQueue(diskCache.getCache(), network, this.config.getWorkerNumber());
        JMDnsV2.init(this.context, this.config);
        this.isDebug = isDebug;
        VolleyLog.DEBUG = isDebug;
        initialized = true;

        requestQueue.start();
    }
    public void clearCaches() {
        HeaderStore.getInstance().clearHeaders();
        CookieManager2.getInstance().clear();
    }

    /**
     * Before init there is no queue and nothing happens.
     */
    public void cancelAll(Object tag) {
        if (requestQueue != null)
            requestQueue.cancelAll(tag);
    }

    public void addRequest(Request req) {
        if (!initialized) {
            if (isDebug)
                throw new JMConnectionException("没有初始化!!!");
            else return;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(req.getUrl());
        } catch (Exception ex) {
            if (isDebug) throw new JMConnectionException(ex);
            else return;
        }
        if (uri == null) {
            if (isDebug) throw new JMConnectionException("uri为null!!!");
            else return;
        }
        if (!(req instanceof JMJsonRequest)) {
            if (isDebug) throw new JMConnectionException("req 没有继承自被允许的request类型");
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (!scheme.equals("https") && !scheme.equals("http")) {
            // In debug the request's own error path gets code 51500 and nothing is queued; without
            // debug the request is dropped silently.
            if (isDebug) {
                req.deliverError(new JMVolleyError(51500, null));
            } else return;
        } else {
            // a missing or untouched default Volley policy is replaced by our own
            RetryPolicy rp = req.getRetryPolicy();
            // 2500 and 0 are the starting timeout and retry count of Volley's DefaultRetryPolicy. A caller
            // policy with exactly those values is also replaced.
            if (rp == null || (rp instanceof DefaultRetryPolicy
                    && (rp.getCurrentTimeout() == 2500
                    && rp.getCurrentRetryCount() == 0))) {
                req.setRetryPolicy(new DefaultNetRetryPolicy());
            }

            requestQueue.add(req);
        }
    }

    private DiskCache diskCache;


    public void addCookies(Map<String, String> cookies) {
        CookieManager2.getInstance().addCookieMap(cookies);
    }

    public void addCookie(String key, String value) {
        CookieManager2.getInstance().addCookie(key, value);
    }

    public Map<String, String> getCookies() {
        return CookieManager2.getInstance().getCookieMap();
    }

    public HashSet<WeakReference<CookieFeeder>> getFeeders() {
        return feeders;
    }

    public void registerFeeder(CookieFeeder feeder) {
        if (feeder != null) {
            WeakReference<CookieFeeder> wkFeeder = new WeakReference<>(feeder);
            feeders.add(wkFeeder);
        }
    }

}
