/*
 * Settings for the watcher, built through the nested Builder, which starts from defaults and lets
 * callers override cache size, worker count and debug flag before build copies them into a new
 * instance. No setter checks the value it is given.
 */
package com.jm.android.watcher;

/**
 * 配置
 */
public class WatcherConfig {
    private String cachePath;
    private int cacheSize;

    public int getCacheSize() {
        return cacheSize;
    }

    public int getWorkNumber() {
        return workNumber;
    }

    private int workNumber;
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public WatcherConfig(String cachePath, int cacheSize, int workNumber, boolean debug) {
        this.cachePath = cachePath;
        this.cacheSize = cacheSize;
        this.workNumber = workNumber;
        this.debug = debug;

    }

    public static class Builder {
        private String cachePath = "jmwatcher";
        private int cacheSize = 50 * 1024;
        /**
         * WatcherManager.init passes this to Executors.newFixedThreadPool, which throws
         * IllegalArgumentException for zero or less.
         */
        private int workNumber = 4;
        private boolean debug = false;

        public Builder() {

        }

        /**
         * 缓存大小，默认为50K
         */
        public Builder setCacheSize(int size) {
            cacheSize = size;
            return this;
        }

        /**
         * 设置工作线程的数量
         */
        public Builder setWorkNumber(int number) {
            this.workNumber = number;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public WatcherConfig build() {
            return new WatcherConfig(cachePath, cacheSize, workNumber, debug);
        }

    }

}
