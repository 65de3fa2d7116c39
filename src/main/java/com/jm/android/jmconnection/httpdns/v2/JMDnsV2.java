/*
 * Rewrites request addresses before connecting. A host or whole URL first passes through
 * UrlDomainManager's domain shunting; then, only when the resolver type is ALI, its host is
 * swapped for an IP from the Alibaba HttpDns service. All state is static: dnsType is read and
 * written under the class lock, useHttpProxy is atomic, and httpDnsService exists only after init
 * has received a non-null context. A skipped or failed lookup yields an empty string, and callers
 * then return the shunted address unchanged.
 */
package com.jm.android.jmconnection.httpdns.v2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jmconnection.v2.exception.JMConnectionException;
import com.jm.android.jmconnection.v2.utils.UrlUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class JMDnsV2 {
    public static ArrayList apiPaths = new ArrayList();
    /**
     * Paths are matched exactly against the request path. A hit makes resolveShunt return the
     * address untouched, so neither shunting nor an IP lookup happens for it.
     */
    public static ArrayList ignoredPaths = new ArrayList() {
        {
            add("/Common/ChangeHost");
        }
    };

    private static int timeoutMillis = 1000;
    private static String accountId = "YOUR_HTTPDNS_ACCOUNT_ID";
    private static HttpDnsService httpDnsService = null;
    private static eHttpDnsType dnsType = eHttpDnsType.E_HTTP_DNS_TYPE_NONE;
    /**
     * Set in init and refresh from UrlUtils.isProxyEnabled. While true, isDontUseHttpDns2 blocks
     * every Ali lookup.
     */
    private static AtomicBoolean useHttpProxy = new AtomicBoolean(false);

    public static synchronized void setDnsType(eHttpDnsType dns_type){
        dnsType = dns_type;
    }

    public static synchronized eHttpDnsType getDnsType2(){
        return dnsType;
    }

    public static void setUseHttpProxy(boolean isHttpProxy){
        useHttpProxy.set(isHttpProxy);
    }

    /**
     * A null context throws only in debug mode; otherwise init returns quietly and httpDnsService
     * stays null. Later Ali lookups then throw inside getAliIPDirect, are caught and fall back to
     * the shunted address.
     */
    public static void init(Context context, RequestConfig configure) {
        if (null == context) {
            if (ConnectionManager.getInstance().isDebug())
                throw new JMConnectionException("context is null!!!");

        } else {
            useHttpProxy.set(UrlUtils.isProxyEnabled());
            httpDnsService = HttpDns.getService(context.getApplicationContext(), accountId);
            httpDnsService.setTimeoutInterval(timeoutMillis);
            // Lets the service hand back a cached IP even after its TTL has passed, rather than
            // nothing.
            httpDnsService.setExpiredIPEnabled(true);
        }

    }

    public static void enableAliDns() {
        JMDnsV2.setDnsType(eHttpDnsType.E_HTTP_DNS_TYPE_ALI);

    }

    public static void disableAliDns() {
        JMDnsV2.setDnsType(eHttpDnsType.E_HTTP_DNS_TYPE_NONE);
    }

    /** Tencent's resolver (DNSPod, switched on through RequestConfig) takes over from Ali's. */
    public static void useTencent() {
        // With TENCENT set, getIPDirect and getWholeIPDirect perform no lookup here, because this
        // class resolves only the ALI type.
        JMDnsV2.setDnsType(eHttpDnsType.E_HTTP_DNS_TYPE_TENCENT);
    }

    /** Re-reads the proxy setting after the config server changed the httpdns settings. */
    public static void refresh() {
        useHttpProxy.set(UrlUtils.isProxyEnabled());
        log("refresh: dnsType=" + getDnsType2() + ", useHttpProxy=" + useHttpProxy.get());
    }

    //根据传入的地址，使用HttpDns解析到ip
    public static String getIPDirect(String domain, String path) {

        String shuntUrl = resolveShunt(domain, true, path);
        String ipDirect = "";

        // With type NONE, or with ALI while isDontUseHttpDns2 is true, ipDirect stays empty and
        // the shunted domain is returned.
        if (eHttpDnsType.E_HTTP_DNS_TYPE_ALI == getDnsType2()) {
            ipDirect = getAliIPDirect(shuntUrl);
        }
        //如果 ipDirect没有特殊处理，就直接返回域名
        ipDirect = TextUtils.isEmpty(ipDirect) ? shuntUrl : ipDirect;

        log("getIPDirect：" + " ipDirect[直接返回]=" + ipDirect + ", domain=" + domain + ", shuntUrl=" + shuntUrl
                + ", getDnsType()=" + getDnsType2()
                + ", isDontUseHttpDns()=" + isDontUseHttpDns2());

        return ipDirect;
    }

    /**
     * 返回整个请求Url对应的IP化地址
     */
    public static String getWholeIPDirect(String wholeUrl) {
        if (!TextUtils.isEmpty(wholeUrl)) {
            // The path drives the ignoredPaths check in resolveShunt, while the full URL, not just
            // its host, is shunted through replaceHost.
            Uri urlUri = Uri.parse(wholeUrl);
            String path = urlUri.getPath();
            String shuntUrl = resolveShunt(wholeUrl, false, path);
            String ipDirect = "";

            if (eHttpDnsType.E_HTTP_DNS_TYPE_ALI == getDnsType2()) {
                ipDirect = getAliWholeIPDirect(shuntUrl);
            }

            ipDirect = TextUtils.isEmpty(ipDirect) ? shuntUrl : ipDirect;

            log("getWholeIPDirect：" + " ipDirect[直接返回]=" + ipDirect + ", url=" + wholeUrl + ", shuntUrl=" + shuntUrl +
                    ", getDnsType()=" + getDnsType2() + ", isDontUseHttpDns()=" + isDontUseHttpDns2());
            return ipDirect;
        }

        // A null or empty URL is returned as given, with no shunting or logging.
        return wholeUrl;
    }

    public static boolean isDontUseHttpDns2() {
        boolean isUseDnsPod = RequestConfig.getUseDnsPod();
        boolean isHttpProxy = useHttpProxy.get();
        log("isDontUseHttpDns isUseDnsPod=" + isUseDnsPod + ", isHttpProxy=" + isHttpProxy);
        // Only useDnsPod true with no proxy gives false. For example, useDnsPod true with the
        // proxy on gives true, so Ali resolution runs only when RequestConfig enables DnsPod.
        return !isUseDnsPod || isHttpProxy;
    }

    private static String getAliIPDirect(String domain) {
        String ip = "";
        if (isDontUseHttpDns2()) {
            return ip;
        }

        try {
            // Returns without waiting for network resolution. Callers treat a null or empty result
            // as no IP, because TextUtils.isEmpty covers both.
            ip = httpDnsService.getIpByHostAsync(domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("getAliIPDirect： " + ip);
        return ip;
    }

    private static String getAliWholeIPDirect(String url) {
        Uri uri = null;
        try {
            // Uri.parse throws NullPointerException on a null string; that case returns an empty
            // string, so the caller falls back.
            uri = Uri.parse(url);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (null == uri) {
            return "";
        }

        String domain = uri.getHost();
        if (!TextUtils.isEmpty(domain)) {
            String ip = getAliIPDirect(domain);
            if (!TextUtils.isEmpty(ip)) {
                // Only the host is replaced, and scheme, path and query stay as they are. An
                // unresolved host leaves the URL as parsed.
                uri = UrlUtils.replaceDomain(uri, ip);
            }
        }

        String ipUrl = uri.toString();
        log("getAliWholeIPDirect： " + ipUrl);
        return ipUrl;
    }

    /**
     * 根据传入的地址，使用分流策略
     */
    public static String resolveShunt(String url, boolean isDomain, String path) {

        //是否有特殊的path不需要进行域名转换
        if (!TextUtils.isEmpty(path) && ignoredPaths.contains(path)) {
            return url;
        }

        String shuntUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // isDomain picks the lookup: a bare domain goes to getReplacementDomain, and a whole
            // URL goes to replaceHost.
            if (isDomain) {
                shuntUrl = UrlDomainManager.getInstance().getReplacementDomain(url);

            } else {
                shuntUrl = UrlDomainManager.getInstance().replaceHost(url);
            }

        }

        log("JMDnsV2->getWholeIPDirect，" + " 原始地址是：" + url + "， 分流之后地址是：" + shuntUrl);

        return shuntUrl;
    }

    private static void log(String str_log) {
        // Debug output is emitted only while ServerUrls.flagCh is true.
        if (ServerUrls.flagCh) {
            Log.d("JMDnsV2", str_log);
        }
    }

    public enum eHttpDnsType {
        E_HTTP_DNS_TYPE_NONE,
        E_HTTP_DNS_TYPE_ALI,
        E_HTTP_DNS_TYPE_TENCENT

    }

}
