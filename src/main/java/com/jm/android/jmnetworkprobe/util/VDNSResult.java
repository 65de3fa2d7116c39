package com.jm.android.jmnetworkprobe.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The DNS answers of one probe run, by host.
 */
public class VDNSResult {
    private final Map<String, VDNSItem> items = new LinkedHashMap<String, VDNSItem>();

    void put(VDNSItem item) {
        items.put(item.host, item);
    }

    public Set<String> getHosts() {
        return items.keySet();
    }

    public VDNSItem getItem(String host) {
        return items.get(host);
    }
}
