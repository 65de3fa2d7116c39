/*
 * Contract for a source that supplies the device's local DNS address.
 */
package com.jm.android.jmnetworkprobe.util.localdns;

/**
 * 获取本地local DNS的接口
 */
public interface IJMProbeGetLocalDNS {
    String getLocalDNS();
}
