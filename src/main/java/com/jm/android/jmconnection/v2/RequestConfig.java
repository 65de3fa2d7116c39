/*
 * Holds per-instance HTTP settings built through Builder, plus two process-wide flags,
 * DNS-provider use and network availability, kept as static AtomicBoolean values so every thread
 * and every config sees one value.
 */
package com.jm.android.jmconnection.v2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestConfig {
    private static AtomicBoolean useDnsPod = new AtomicBoolean(true);

    /**
     * Defaults to true until ConnectionManager.init probes the active network and overwrites it.
     */
    private static AtomicBoolean networkAvailable = new AtomicBoolean(true);


    public static boolean getUseDnsPod() {
        return useDnsPod.get();
    }

    public static void setUseDnsPod(boolean useDnsPod) {
        RequestConfig.useDnsPod.set(useDnsPod);
    }

    public static void setNetworkAvailable(boolean networkAvailable) {
        RequestConfig.networkAvailable.set(networkAvailable);
    }

    private final int readTimeOut;
    private final int writeTimeOut;
    private final int workerNumber;

    private ArrayList<String> preloadUrlist = new ArrayList<>();

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getWorkerNumber() {
        return workerNumber;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    //disk cache size
    private final int cacheSize;

    public RequestConfig(int readTimeOut, int writeTimeOut, int workerNumber, int cacheSize,ArrayList<String> preloadUrlist) {
        this.readTimeOut = readTimeOut;
        this.writeTimeOut = writeTimeOut;
        this.workerNumber = workerNumber;
        this.cacheSize = cacheSize;
        // The list is stored as given, not copied, so a config built from a Builder shares that
        // Builder's list and later addPreloadUrl calls on it show up here too.
        this.preloadUrlist = preloadUrlist;
    }

    /**
     * Worker count and cache size have no setters, so a built config always has 8 workers and a
     * 1048576-byte cache; only the public constructor sets other values.
     */
    public static class Builder {
        private int readTimeOut = 10000;
        private int writeTimeOut = 10000;
        private int workerNumber = 8;
        private int cacheSize = 1024 * 1024;
        private ArrayList<String> preloadUrlist = new ArrayList<>();

        public Builder() {
            preloadUrlist.add("mob.store.example");
            preloadUrlist.add("mobi.store.example");
            preloadUrlist.add("s.mobile.store.example");
        }

        public Builder setReadTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public Builder setWriteTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public Builder addPreloadUrl(String url) {
            // contains uses equals, so re-adding one of the three seeded hosts leaves the list at
            // three entries.
            if (!preloadUrlist.contains(url)) preloadUrlist.add(url);
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(readTimeOut, writeTimeOut, workerNumber, cacheSize, preloadUrlist);
        }
    }

}
