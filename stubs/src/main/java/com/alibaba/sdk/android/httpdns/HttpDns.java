// Stand-in for the Aliyun HTTPDNS SDK (com.alibaba.sdk.android.httpdns): there is no HTTPDNS server, so hosts resolve through the system resolver.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;

public class HttpDns {
    public static HttpDnsService getService(Context context, String accountId) {
        return new HttpDnsService() {
            @Override
            public void setTimeoutInterval(int timeoutMillis) {
            }

            @Override
            public void setExpiredIPEnabled(boolean enabled) {
            }

            @Override
            public String getIpByHost(String host) {
                try {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                } catch (Exception ignored) {
                }
                return null;
            }

            @Override
            public String getIpByHostAsync(String host) {
                return getIpByHost(host);
            }
        };
    }
}
