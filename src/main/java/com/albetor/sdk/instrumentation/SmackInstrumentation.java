/*
 * Builds Smack XMPP connection configurations and routes them through the HTTP proxy address held
 * by ProxyService when one is set. The one- and two-argument overloads fill in the host, port and
 * service name, then pass them to the three-argument form. That form reads the proxy address once
 * on each call.
 */
package com.albetor.sdk.instrumentation;

import android.util.Log;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.proxy.ProxyInfo;
import org.jivesoftware.smack.util.DNSUtil;

public class SmackInstrumentation {
    private final static String TAG = SmackInstrumentation.class.getSimpleName();

    public static ConnectionConfiguration newConnConfig(String service) {
        // The host and port come from a DNS lookup of the XMPP domain, and the domain itself is
        // kept as the service name.
        DNSUtil.HostAddress host = DNSUtil.resolveXMPPDomain(service);
        return newConnConfig(host.getHost(), host.getPort(), service);
    }

    public static ConnectionConfiguration newConnConfig(String host, int post) {
        // With no separate service name, the host is also used as the XMPP service.
        return newConnConfig(host, post, host);
    }

    public static ConnectionConfiguration newConnConfig(String host, int post, String service) {
        ConnectionConfiguration conf;
        Address raddress = ProxyService.getInstance().getAddress();
        if (raddress != null) {
            // Route the XMPP connection through the local HTTP proxy when it is available
            Log.d(TAG, "XMPP set wspx proxy");
            // The null username and password mean the HTTP proxy is used without authentication.
            conf = new ConnectionConfiguration(
                    host,
                    post,
                    service,
                    ProxyInfo.forHttpProxy(
                            raddress.getHost(), raddress.getPort(),
                            null, null));
        } else {
            conf = new ConnectionConfiguration(host, post, service);
        }

        return conf;
    }
}
