/*
 * Rewrites request addresses in two steps. First a domain mapping goes through UrlDomainManager,
 * skipped for whitelisted paths; then an HTTP DNS lookup runs through the Tencent or Alibaba
 * resolver picked by the shared dnsType, and the address it returns replaces the host. init2,
 * called from NetworkManager.init, sets up both resolvers and keeps the Alibaba service. Lookups
 * are skipped when NetworkConfig reports no network or a proxy was found at init; when no address
 * comes back, the mapped URL or domain is returned.
 */
package com.jm.android.jmconnection.dns;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.jm.android.jmconnection.core.NetworkConfig;
import com.jm.android.jmconnection.core.NetworkManager;
import com.jm.android.jmconnection.exception.JmException;
import com.jm.android.jmconnection.http.UrlUtils;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpDnsManager {

    private static int timeoutMs = 1 * 1000; // 1秒钟

    public enum HttpDnsType {
        E_HTTP_DNS_TYPE_NONE,
        E_HTTP_DNS_TYPE_ALI,
        E_HTTP_DNS_TYPE_TENCENT
    }

    private static String accountId = "YOUR_HTTPDNS_ACCOUNT_ID";
    private static HttpDnsService httpDnsService = null;

    /**
     * Defaults to Tencent; the getter and setter synchronize on the class, so a change made on one
     * thread is seen by lookups on others.
     */
    private static HttpDnsType dnsType = HttpDnsType.E_HTTP_DNS_TYPE_TENCENT;

    public synchronized static void setDnsType(HttpDnsType type) {
        dnsType = type;
    }

    public synchronized static HttpDnsType getDnsType() {
        return dnsType;
    }


    /**
     * Set from the proxy check in init2 or by setSkipDns; while true, both resolver helpers return
     * "" without a lookup.
     */
    private static AtomicBoolean skipDns = new AtomicBoolean(false);

    public static void setSkipDns(boolean skipDns2DnsParser) {
        HttpDnsManager.skipDns.set(skipDns2DnsParser);
    }

    /**
     * A null context throws in debug mode and otherwise returns with nothing set up. The proxy
     * check runs only here, so a proxy turned on later is not seen until init2 runs again.
     */
    public static void init2(Context context, NetworkConfig config) {
        if(context == null) {
            if(NetworkManager.getInstance().isDebugMode()) {
                throw new JmException("context is null!!!");
            }
        } else {
            skipDns.set(UrlUtils.isProxyEnabled());

            // 初始化腾讯dns管理器
            MSDKDnsResolver.getInstance().init(context.getApplicationContext());

            // 初始化阿里dns管理器
            httpDnsService = HttpDns.getService(context.getApplicationContext(), accountId);
            httpDnsService.setTimeoutInterval(timeoutMs);

            // IP 过期时也返回
            httpDnsService.setExpiredIPEnabled(true);
        }
    }

    public static void useTencentDns() {
        setDnsType(HttpDnsType.E_HTTP_DNS_TYPE_TENCENT);
    }

    public static void useAliDns() {
        setDnsType(HttpDnsType.E_HTTP_DNS_TYPE_ALI);
    }

    public static void disableDns() {
        setDnsType(HttpDnsType.E_HTTP_DNS_TYPE_NONE);
    }

    /**
     * Maps the bare domain (onlyMapHost true), then resolves the mapped string. With type NONE,
     * skipped DNS or an empty answer, the mapped domain itself is the result.
     */
    public static String getIpDirect(String domain, String path) {
        String ipDirect = "";
        // path only decides whether the whitelist skips the mapping.
        String shuntUrl = shuntUrl(domain, true, path);
        if(getDnsType() == HttpDnsType.E_HTTP_DNS_TYPE_TENCENT) {
            ipDirect = getTencentIp(shuntUrl);
        } else if(getDnsType() == HttpDnsType.E_HTTP_DNS_TYPE_ALI) {
            ipDirect = getAliIp(shuntUrl);
        }
        if(TextUtils.isEmpty(ipDirect)) {
            ipDirect = shuntUrl;
        }
        logDebug("getIPDirect：" + " ipDirect[直接返回]=" + ipDirect + ", domain=" + domain + ", shuntUrl=" + shuntUrl);
        return ipDirect;
    }

    /**
     * dns解析失败时，返回原始的url或者分流后的url
     */
    public static String getWholeIpDirect(String url) {
        // A null or empty url comes back untouched, with no mapping and no lookup.
        if(!TextUtils.isEmpty(url)) {
            // onlyMapHost false maps the host inside the full URL; the original URL's path drives
            // the whitelist check.
            String shuntUrl = shuntUrl(url, false, Uri.parse(url).getPath());
            String ipDirect = "";
            if(getDnsType() == HttpDnsType.E_HTTP_DNS_TYPE_TENCENT) {
                ipDirect = getTencentWholeIpDirect(shuntUrl);
            } else if(getDnsType() == HttpDnsType.E_HTTP_DNS_TYPE_ALI) {
                ipDirect = getAliWholeIpDirect(shuntUrl);
            }
            if (TextUtils.isEmpty(ipDirect)) {
                ipDirect = shuntUrl;
            }
            logDebug("getWholeIPDirect：" + " ipDirect[直接返回]=" + ipDirect + ", url=" + url + ", shuntUrl=" + shuntUrl);
            return ipDirect;
        } else {
            return url;
        }
    }

    /**
     * Both resolver helpers check this first and return "" while it holds, which makes their
     * callers fall back to the mapped address.
     */
    public static boolean shouldSkipDns() {
        return !NetworkConfig.isAvailable() || skipDns.get();
    }

    private static String getAliIp(String domain) {
        String ipDirect = "";
        if(!shouldSkipDns()) {
            try {
                // Any exception leaves ipDirect as "", and a null or empty answer also counts as
                // no result to the callers.
                ipDirect = httpDnsService.getIpByHost(domain);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logDebug("getAliIPDirect：" + " " + ipDirect);
        }
        return ipDirect;
    }

    private static String getTencentIp(String domain) {
        String ipDirect = "";
        if(!shouldSkipDns()) {
            try {
                ipDirect = MSDKDnsResolver.getInstance().getAddrByName(domain);
                // 结果以分号分隔时，取第一个地址
                if (!TextUtils.isEmpty(ipDirect) && ipDirect.contains(";")) {
                    ipDirect = ipDirect.split(";")[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared in case the exception came after getAddrByName had already assigned a
                // value.
                ipDirect = "";
            }
            logDebug("getTencentIPDirect：" + " " + ipDirect);
        }
        return ipDirect;
    }

    /**
     * Parses the mapped URL, resolves only its host, and puts the returned address in place of the
     * host through UrlUtils.replaceHost. A URL without a host, or a lookup with no answer, comes
     * back as the same URL string.
     */
    private static String getAliWholeIpDirect(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        // A null uri gives "", which getWholeIpDirect then replaces with the mapped URL.
        if(uri == null) {
            return "";
        }
        String host = uri.getHost();
        if(!TextUtils.isEmpty(host)) {
            String ip = getAliIp(host);
            if (!TextUtils.isEmpty(ip)) {
                uri = UrlUtils.replaceHost(uri, ip);
            }
        }
        String ipDirect = uri.toString();
        logDebug("getAliWholeIPDirect：" + " " + ipDirect);
        return ipDirect;
    }

    /**
     * Same steps as getAliWholeIpDirect but through the Tencent resolver, whose answer has already
     * been cut to its first address.
     */
    private static String getTencentWholeIpDirect(String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        if(uri == null) {
            return "";
        }
        String host = uri.getHost();
        if(!TextUtils.isEmpty(host)) {
            String ip = getTencentIp(host);
            if (!TextUtils.isEmpty(ip)) {
                uri = UrlUtils.replaceHost(uri, ip);
            }
        }
        String ipDirect = uri.toString();
        logDebug("getTencentWholeIPDirect：" + " " + ipDirect);
        return ipDirect;
    }

    /**
     * 域名分流
     */
    public static String shuntUrl(String url, boolean onlyMapHost, String path) {
        String shuntUrl = url;
        // Maps when the path is null or empty or not on the whitelist. Example: path
        // "/Common/ChangeHost" returns url unchanged and logs nothing.
        if(TextUtils.isEmpty(path) || !whitelist.contains(path)) {
            if (!TextUtils.isEmpty(shuntUrl)) {
                // onlyMapHost picks between mapping a bare domain and rewriting the host inside a
                // full URL.
                if (onlyMapHost) {
                    shuntUrl = UrlDomainManager.getInstance().getReplacementDomain(shuntUrl);
                } else {
                    shuntUrl = UrlDomainManager.getInstance().replaceHost(shuntUrl);
                }
            }
            logDebug("JMDnsV2->getWholeIPDirect，"
                    + "" + " 原始地址是：" + url + "，"
                    + "" + " 分流之后地址是：" + shuntUrl);
        }
        return shuntUrl;
    }

    /**
     * 白名单中的路径不进行域名转换
     */
    public static ArrayList whitelist = new DnsWhitelist();

    /**
     * Logs under the tag JMDnsV2 only while AppConfig.debugEnabled is true; NetworkManager's debug
     * mode plays no part.
     */
    private static void logDebug(String msg) {
        if (AppConfig.debugEnabled) {
            Log.d("JMDnsV2", msg);
        }
    }
}
