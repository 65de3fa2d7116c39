/*
 * Local DNS source whose getLocalDNS always returns null, so callers get no address.
 */
package com.jm.android.jmnetworkprobe.util.localdns;

/**
 * 从Dnspod获取local dns接口
 *
 */
public class JMProbeGetDNSFromDnspod implements IJMProbeGetLocalDNS{
    @Override
    public String getLocalDNS() {
        return null;
    }
}
