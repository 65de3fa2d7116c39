package com.jm.android.jmnetworkprobe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmnetworkprobe.JMProbeManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * DNS lookups for the network probe: each host through the device's resolver (with a time limit
 * and retries) and through the app's HTTP DNS, and the address of the device's DNS server.
 */
public class JMProbeDnsUtil {

    /**
     * Resolves every host. A local lookup that fails or runs past timeoutSeconds is tried again
     * up to attempts times in all, waiting intervalMillis between tries; with httpDnsOnly the
     * device resolver is skipped.
     */
    public static VDNSResult getDnsResult(Collection<String> hosts, double timeoutSeconds, int attempts,
                                          int intervalMillis, boolean httpDnsOnly) {
        VDNSResult result = new VDNSResult();
        if (hosts == null) {
            return result;
        }
        ExecutorService executor = Executors.newCachedThreadPool();
        try {
            for (final String host : hosts) {
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                VDNSItem item = new VDNSItem(host);
                if (!httpDnsOnly) {
                    for (int i = 0; i < Math.max(1, attempts) && item.localIps.isEmpty(); i++) {
                        if (i > 0 && intervalMillis > 0) {
                            Thread.sleep(intervalMillis);
                        }
                        Future<InetAddress[]> lookup = executor.submit(new Callable<InetAddress[]>() {
                            @Override
                            public InetAddress[] call() throws Exception {
                                return InetAddress.getAllByName(host);
                            }
                        });
                        try {
                            InetAddress[] addresses = lookup.get((long) (timeoutSeconds * 1000), TimeUnit.MILLISECONDS);
                            for (InetAddress address : addresses) {
                                item.localIps.add(address.getHostAddress());
                            }
                        } catch (Exception e) {
                            lookup.cancel(true);
                        }
                    }
                }
                String httpDnsIp = JMDnsV2.getIPDirect(host, null);
                // getIPDirect hands the host back when HTTP DNS has no address for it.
                if (!TextUtils.isEmpty(httpDnsIp) && !httpDnsIp.equals(host)) {
                    item.httpDnsIps.add(httpDnsIp);
                }
                result.put(item);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }
        return result;
    }

    /** The first DNS server of the active network, or "" when none is known. */
    public static String getDeviceDns() {
        Context context = JMProbeManager.getInstance().getContext();
        if (context != null && Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
            if (properties != null) {
                List<InetAddress> servers = properties.getDnsServers();
                if (servers != null && !servers.isEmpty()) {
                    return servers.get(0).getHostAddress();
                }
            }
        }
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object dns = get.invoke(null, "net.dns1");
            return dns == null ? "" : dns.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
