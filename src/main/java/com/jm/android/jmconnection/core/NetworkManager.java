/*
 * Process-wide singleton that owns the Volley request queue and the settings requests run with.
 * init has to run first: it keeps the application context, records network availability in
 * NetworkConfig's logging flag, clears headers and cookies, installs the config, builds a
 * disk-cached queue over an OkHttp-backed network and sets up HttpDnsManager. add then checks each
 * request's URL and scheme, swaps an untouched default retry policy for ConfigRetryPolicy, and
 * queues the request. Common headers are kept in CookieStore, and header listeners are held
 * through weak references.
 */
package com.jm.android.jmconnection.core;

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
import com.jm.android.jmconnection.cache.VolleyDiskCache;
import com.jm.android.jmconnection.cookie.CookieStore;
import com.jm.android.jmconnection.exception.JmException;
import com.jm.android.jmconnection.header.HeaderManager;
import com.jm.android.jmconnection.network.JmNetwork;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.jmconnection.stack.OkHttpStack;
import com.jm.android.jmconnection.dns.HttpDnsManager;
import com.jm.android.jumeisdk.AppConfig;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;

public class NetworkManager {
    private RequestQueue requestQueue;
    private VolleyDiskCache httpDnsManager;
    private boolean initialized = false;
    /**
     * Set by pause, resume and init; add does not read it before queuing.
     */
    private boolean paused;
    private Context context;
    /**
     * Starts from AppConfig.debugEnabled and is replaced by init's parameter. When true, init and
     * add throw JmException on bad input instead of returning quietly.
     */
    private boolean debugMode = AppConfig.debugEnabled;
    /**
     * Builder defaults, so getConfig returns a config even before init; init replaces it only when
     * handed a non-null one.
     */
    private NetworkConfig config = new NetworkConfig.NetworkConfigBuilder().build();
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public NetworkConfig getConfig() {
        return config;
    }

    /**
     * Gets the singleton instance of NetworkManager.
     */
    public static NetworkManager getInstance() {
        return NetworkManagerHolder.instance;
    }

    /**
     * 内部单例
     */
    private static class NetworkManagerHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * once, lazily, under the JVM's class-initialisation lock.
         */
        private static NetworkManager instance = new NetworkManager();
    }

    /**
     * init can run again: any earlier queue is stopped before a new one replaces it. A null
     * context throws only in debug mode; otherwise init returns with nothing changed and
     * initialized left as it was.
     */
    public void init(Context context, Map<String, String> headers, boolean debugModeParam, NetworkConfig networkConfigParam) {
        if(context == null) {
            if(debugModeParam)
                throw new JmException("context is null!!!");
        } else {
            // The application context is kept, so the singleton does not hold on to the caller's
            // Activity or other short-lived context.
            this.context = context.getApplicationContext();
            resume();

            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when no network is active; that case and an
            // unavailable network both turn the flag off.
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                NetworkConfig.setLoggingEnabled(false);
            } else {
                if (networkInfo.isAvailable()) {
                    NetworkConfig.setLoggingEnabled(true);
                } else {
                    NetworkConfig.setLoggingEnabled(false);
                }
            }

            // Headers and cookies are wiped first, so state from an earlier init does not carry
            // into this one.
            clearCaches();
            if(headers != null) {
                HeaderManager.getInstance().setHeaders(headers, true);
            }
            // A null config keeps whichever config is current: the builder default or one from an
            // earlier init.
            if(networkConfigParam != null) {
                this.config = networkConfigParam;
            }
            OkHttpStack stack = new OkHttpStack();
            // The cache size comes from the config chosen just above, so the config has to be
            // settled before this line.
            httpDnsManager = new VolleyDiskCache(context, config.getCacheSize());
            JmNetwork network = new JmNetwork(stack);
            // Stops the old queue's threads so a repeated init does not leave two queues running.
            if(requestQueue != null) {
                requestQueue.stop();
            }
            // The third argument is the network thread-pool size, 8 with the default config.
            requestQueue = new RequestQueue(httpDnsManager.getDiskCache(), network, config.getMaxConnections());
            HttpDnsManager.init2(this.context, config);
            VolleyLog.DEBUG = debugModeParam;
            this.debugMode = debugModeParam;
            // initialized is set before start; add checks only this flag to decide whether the
            // queue exists.
            initialized = true;
            requestQueue.start();
        }
    }

    public void clearCaches() {
        HeaderManager.getInstance().clearHeaders();
        CookieStore.getInstance().clearCookies();
    }

    /**
     * Does nothing before init, when there is no queue.
     */
    public void cancelAll(Object tag) {
        if(requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public void add(Request request) {
        // Before init there is no queue, so the request throws in debug mode or is dropped with no
        // callback.
        if(!initialized) {
            if(debugMode) {
                throw new JmException("没有初始化!!!");
            } else {
                return;
            }
        }
        Uri uri;
        try {
            uri = Uri.parse(request.getUrl());
        } catch (Exception ae) {
            if(debugMode) {
                throw new JmException(ae);
            } else {
                return;
            }
        }
        if(uri == null) {
            if(debugMode) {
                throw new JmException("uri为null!!!");
            } else {
                return;
            }
        }
        // Types other than BaseRequest are rejected only in debug mode; otherwise they go on to be
        // queued.
        if(!(request instanceof BaseRequest) && debugMode) {
            throw new JmException("req 没有继承自被允许的request类型");
        }

        // A missing scheme becomes "", which fails the check below; lowercasing lets "HTTPS" pass.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        boolean cond1 = scheme.equals("https");
        boolean cond2 = scheme.equals("http");
        boolean cond = cond1 || cond2;
        // For any other scheme, debug mode reports error code 51500 through the request's error
        // delivery without queuing it; otherwise the request is dropped with no callback.
        if(!cond) {
            if (debugMode) {
                request.deliverError(new JMVolleyError(51500, null));
            } else {
                return;
            }
        } else {
            RetryPolicy retryPolicy = request.getRetryPolicy();
            // 2500 ms and retry count 0 are where Volley's DefaultRetryPolicy starts, so only an untouched
            // default (or none) is replaced and custom policies are kept. && binds before ||.
            if(retryPolicy == null || retryPolicy instanceof DefaultRetryPolicy && retryPolicy.getCurrentTimeout() == 2500 && retryPolicy.getCurrentRetryCount() == 0) {
                request.setRetryPolicy(new ConfigRetryPolicy());
            }
            // With ConfigRetryPolicy in place, a failed request is not retried.
            requestQueue.add(request);
        }
    }

    /**
     * Common headers are stored in CookieStore, so clearCaches, and so every init, wipes them.
     */
    public void addCommonHeaders(Map<String, String> headerMap) {
        CookieStore.getInstance().saveCookieMap(headerMap);
    }

    public void addCommonHeader(String key, String value) {
        CookieStore.getInstance().putCookie(key, value);
    }

    public Map<String, String> getCommonHeaders() {
        return CookieStore.getInstance().getCookieMap();
    }
	
	/**
	 * Weak references let listeners be collected without being removed; a collected listener
	 * leaves an entry whose get() returns null. WeakReference does not override equals, so adding
	 * the same listener twice gives two entries.
	 */
	private HashSet<WeakReference<HeaderListener>> listeners = new HashSet<>();

    /**
     * Returns the live set, not a copy, so callers iterate it directly and have to skip cleared
     * references.
     */
    public HashSet<WeakReference<HeaderListener>> getListeners() {
        return listeners;
    }
	
	public void addListener(HeaderListener listener) {
        if(listener != null) {
            WeakReference<HeaderListener> wr = new WeakReference<HeaderListener>(listener);
            listeners.add(wr);
        }
	}
}
