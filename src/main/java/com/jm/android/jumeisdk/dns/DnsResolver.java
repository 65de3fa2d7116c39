/*
 * Resolves hostnames to addresses in two separate ways. The HostNameResolver path answers only
 * from a static in-memory map of records and picks one stored address at random. resolveHost
 * instead asks an HTTP DNS manager for a single IP string. IP literals skip both lookups. toString
 * turns every cached record into JSON under a "dns" key and logs it. This class only reads the
 * record map and never adds to it.
 */
package com.jm.android.jumeisdk.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.http.conn.scheme.HostNameResolver;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
@Instrumented
public class DnsResolver implements HostNameResolver {
	/**
	 * Keyed by hostname and shared by all threads through the single instance; a missing or empty
	 * entry makes resolve fail.
	 */
	private final static Map<String, DnsRecord> dnsCache = new ConcurrentHashMap<String, DnsRecord>();
    private static final DnsResolver instance = new DnsResolver();
    public static final Pattern urlPattern = Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");
    private static final Pattern ipPattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
    private static final Pattern hostnamePattern = Pattern.compile(
            "^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*" +
                    "([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$");
    
    public static boolean isIpAddress(String hostname) {
        return ipPattern.matcher(hostname).matches();
    }
    private static final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();
    public static ArrayList<String> hostList = null;

    public static DnsResolver getInstance() {
        return instance;
    }
    
	private DnsResolver() {

	}

	/**
	 * IP literals come back directly without a cache lookup; any other hostname must have at least
	 * one cached address, or UnknownHostException is thrown.
	 */
	@Override
	public InetAddress resolve(String hostname) throws UnknownHostException {
		DnsRecord dnsRecord = null;
		if (ipPattern.matcher(hostname).matches()) {
			return UrlParamParser.getInetAddress(hostname);
		}
		dnsRecord = dnsCache.get(hostname);
		if (dnsRecord == null || dnsRecord.getIps() == null || dnsRecord.getIps().size() == 0) {
			throw new UnknownHostException(hostname + " cannot be resolved");
		}
		// With three cached addresses, nextInt(3) returns 0, 1 or 2, so repeated calls spread over
		// all of them; one specific hostname is instead always pinned to a fixed address.
		Random random = new Random();
		InetAddress inetAddress = null;
		if (hostname.equals("show.cdn.example")) {
			inetAddress =  UrlParamParser.getInetAddress("172.19.81.255");
		} else {
			inetAddress =  UrlParamParser.getInetAddress(dnsRecord.getIps().get(random.nextInt(dnsRecord.getIps().size())).getAddress());
		}
        SelrelorLogManager.getInstance().info("JMHostNameResolver", "hostaddress: " + inetAddress.getHostAddress() + "" + "hosthostname: "
                + inetAddress.getHostName() + "hostname:" + hostname);
        return inetAddress;
	}

    /**
     * Entries whose JSON conversion throws are logged and left out, so the array may hold fewer
     * records than the map.
     */
    @Override
    public synchronized String toString() {
        JSONArray jsonArray = new JSONArray();
        for (String key : dnsCache.keySet()) {
            JSONObject json = null;
            if (dnsCache.get(key) != null) {
                try {
                    json = dnsCache.get(key).toJson();
                } catch (JSONException e) {
                    SelrelorLogManager.getInstance().info("JMHostNameResolver", e.getMessage());
                }
                if (json != null) {
                    jsonArray.put(json);
                }
            }
        }
        JSONObject jsonWrap = new JSONObject();
        try {
            jsonWrap.put("dns", jsonArray);
        } catch (JSONException e) {
            SelrelorLogManager.getInstance().info("JMHostNameResolver", e.getMessage());
        }

        SelrelorLogManager.getInstance().info("JMHostNameResolver", "格式化结果 ==cx==> " + jsonWrap.toString());
        Log.i("JMHostNameResolver", "格式化结果 ==cx==> " + jsonWrap.toString());
        return jsonWrap.toString();
    }

	/**
	 * A non-null view always goes through the instrumentation wrapper.
	 */
	public static void loadUrl(Context mContext, WebView webView, String url) {
		if (webView instanceof WebView) {
			WebviewInstrumentation.loadUrl(webView, url);
		} else {
			webView.loadUrl(url);
		}
	}
    /**
     * Returns an empty string rather than null in each case that yields no address: HTTP DNS
     * disabled in config, empty host, host already an IP, network unavailable, no resolver
     * instance, an empty answer, or any exception.
     */
    public static String resolveHost(String host, String tag) {
        String jmdns = "";
        if (AppConfig.disableHttpDns) {
            return jmdns;
        }
        if (TextUtils.isEmpty(host)) {
            return jmdns;
        }
        if (isIpAddress(host)) {
            return jmdns;
        }
        try {
            // Any exception from the network check or the resolver lookup is swallowed and turned
            // into "", so callers must treat an empty string as "no address".
            if (com.jm.android.jmconnection.core.NetworkConfig.isAvailable()) {
                if (MSDKDnsResolver.getInstance() == null) {
                    return jmdns;
                } else {
                    try {
                        jmdns = com.jm.android.jmconnection.dns.HttpDnsManager.getIpDirect(host, tag);
                        if (TextUtils.isEmpty(jmdns)) {
                            return "";
                        }
                        // several addresses may come back separated by ';', only the first is used
                        if (jmdns.contains(";")) {
                            jmdns = jmdns.split(";")[0];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        return jmdns;
    }
}
