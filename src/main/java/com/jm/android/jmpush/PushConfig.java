/*
 * Mutable static limits for the message queue; 60*60*24 is one day in seconds.
 */
package com.jm.android.jmpush;

public class PushConfig {
    public static int maxQueueSize = 10;
    public static long cacheExpireSeconds = 60*60*24;
    public static int maxRetryCount = 3;
}
