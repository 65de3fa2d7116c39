/*
 * Holds the watcher's name, cache size, thread count and logging switch. The nested Builder fills
 * in a default for any value not set. It offers no setter for the name, so every config from
 * build() carries the default name. Values are read only through the getters, and there is no
 * getter for the name.
 */
package com.jm.android.watcher;

public class WatchConfig {

    private String name;
    private int threadCount;
    private int cacheSize;
    private boolean enabled;

    /**
     * Parameters come in the order name, cacheSize, threadCount, which differs from the field
     * order, so swapping the two ints still compiles.
     */
    public WatchConfig(String name, int cacheSize, int threadCount, boolean enabled) {
        this.name = name;
        this.cacheSize = cacheSize;
        this.threadCount = threadCount;
        this.enabled = enabled;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        private String name = "jmwatcher";
        /**
         * 50 << 10 is 50 × 1024 = 51200.
         */
        private int cacheSize = 50 << 10;
        private int threadCount = 4;
        /**
         * Defaults to false, which keeps WatcherLogger output off unless enabled.
         */
        private boolean enabled;

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public WatchConfig build() {
            return new WatchConfig(name, cacheSize, threadCount, enabled);
        }
    }
}
