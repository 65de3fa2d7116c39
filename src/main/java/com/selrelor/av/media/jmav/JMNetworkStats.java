/*
 * Mutable holder for two send-buffer timing values, stored as longs.
 */
package com.selrelor.av.media.jmav;

public class JMNetworkStats {
    public long sendBufferDelay;
    public long sendBufferDuration;
}
