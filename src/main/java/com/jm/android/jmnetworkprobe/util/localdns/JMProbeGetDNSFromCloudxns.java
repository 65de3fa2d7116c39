/*
 * Local DNS source whose getLocalDNS always returns null, yielding no address.
 */
package com.jm.android.jmnetworkprobe.util.localdns;

public class JMProbeGetDNSFromCloudxns implements IJMProbeGetLocalDNS{
    @Override
    public String getLocalDNS() {
        return null;
    }
}
