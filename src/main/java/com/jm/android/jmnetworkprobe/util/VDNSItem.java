package com.jm.android.jmnetworkprobe.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One host's DNS answers: the addresses the device's resolver gave and the one the app's HTTP DNS
 * gave.
 */
public class VDNSItem {
    public final String host;
    public final List<String> localIps = new ArrayList<String>();
    public final List<String> httpDnsIps = new ArrayList<String>();

    public VDNSItem(String host) {
        this.host = host;
    }
}
