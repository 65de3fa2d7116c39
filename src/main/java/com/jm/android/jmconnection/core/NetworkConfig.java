/*
 * Holds network settings: timeouts, connection count, cache size and a host list, all fixed when
 * the instance is built, plus two process-wide atomic flags shared by every instance. Instances
 * come from NetworkConfigBuilder, which starts from defaults and a preset host list. The builder
 * lets callers override the timeouts and append hosts, then build passes everything to the
 * constructor.
 */
package com.jm.android.jmconnection.core;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkConfig {
    /**
     * Process-wide flag read by HttpDnsManager.shouldSkipDns; while it is false, DNS lookups are
     * skipped. AtomicBoolean lets any thread set and read it without a lock.
     */
    private static AtomicBoolean available = new AtomicBoolean(true);

    public static boolean isAvailable() {
        return available.get();
    }

    public static void setAvailable(boolean available2) {
        NetworkConfig.available.set(available2);
    }

    /**
     * Only a setter exists here; NetworkManager.init sets this flag according to whether an active
     * network is available.
     */
    private static AtomicBoolean loggingEnabled = new AtomicBoolean(true);

    public static void setLoggingEnabled(boolean loggingEnabled2) {
        NetworkConfig.loggingEnabled.set(loggingEnabled2);
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    private final int connectTimeout;
    private final int readTimeout;
    private final int maxConnections;
    private final int cacheSize;

    private ArrayList<String> allowedHosts = new ArrayList<>();

    public int getConnectTimeout() {
        return connectTimeout;
    }
    
    public NetworkConfig(int defaultTimeout, int defaultReadTimeout, int defaultMaxConnections, int defaultCacheSize, ArrayList<String> allowedHosts) {
        connectTimeout = defaultTimeout;
        readTimeout = defaultReadTimeout;
        maxConnections = defaultMaxConnections;
        cacheSize = defaultCacheSize;
        // The list is stored by reference, not copied, so the config shares the list object the
        // builder filled.
        this.allowedHosts = allowedHosts;
    }
    public static class NetworkConfigBuilder {
        private int connectTimeout = 10000; // 10s
        private int readTimeout = 10000; // 10s
        /**
         * maxConnections and cacheSize have no builder setters, so every built config gets 8
         * connections and a cache size of 1024*1024 = 1048576.
         */
        private int maxConnections = 8;
        private int cacheSize = 1024*1024; // 1M
        private ArrayList<String> hosts = new ArrayList<>();

        /**
         * Each builder starts with these three hosts, so addHost can only append to them.
         */
        public NetworkConfigBuilder() {
            hosts.add("mob.shop.example");
            hosts.add("mobi.shop.example");
            hosts.add("s.mobile.shop.example");
        }
        public NetworkConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NetworkConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * A host already in the list (compared by equals) is not added again, so the list stays
         * free of duplicates; returns this for chaining.
         */
        public NetworkConfigBuilder addHost(String host) {
            if(!hosts.contains(host)) {
                hosts.add(host);
            }
            return this;
        }

        /**
         * Passes the builder's own host list rather than a copy.
         */
        public NetworkConfig build() {
            return new NetworkConfig(connectTimeout, readTimeout, maxConnections, cacheSize, hosts);
        }
    }
}
