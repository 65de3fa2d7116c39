/*
 * Pairs a packed byte array with a flag saying whether the body inside was gzip-compressed, so
 * unpacking knows whether to gunzip the body after decrypting it.
 */
package com.alipay.sdk.packet;

public class PackInfo {
    private boolean isGzip;
    private byte[] bytes;

    public PackInfo(boolean isGzip, byte[] bytes) {
        this.isGzip = isGzip;
        this.bytes = bytes;
    }

    public boolean isGzip() {
        return this.isGzip;
    }

    public void setGzip(boolean isGzip) {
        this.isGzip = isGzip;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
