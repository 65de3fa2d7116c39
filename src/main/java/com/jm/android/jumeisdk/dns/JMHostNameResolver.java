/*
 * Resolves host names for the Apache HTTP client from an in-memory, process-wide table of DNS
 * records keyed by host name, and offers a helper that asks an HTTP DNS service for a domain's
 * address. IPv4 literals are never looked up; they are parsed directly both when resolving and
 * when deciding whether a service lookup is needed. A single shared instance is exposed, and the
 * record table can be dumped as JSON through toString.
 */
package com.jm.android.jumeisdk.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jm.android.jmconnection.httpdns.v2.JMDnsV2;
import com.jm.android.jmconnection.v2.RequestConfig;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.LogManager;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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

/**
 * 基于本地DNS记录的HostNameResolver
 */

@Instrumented
@NBSInstrumented
public class JMHostNameResolver implements HostNameResolver {

    /**
     * Concurrent map so lookups in resolve and iteration in toString can run on different threads
     * without locking.
     */
    private static final Map<String, DnsRecord> records = new ConcurrentHashMap<String, DnsRecord>();
    private static final JMHostNameResolver instance = new JMHostNameResolver();

    public static final Pattern urlPattern = Pattern.compile("https?:\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)");

    private static final Pattern ipv4Pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." +
            "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");


    private static final Pattern hostnamePattern = Pattern.compile("^(([a-zA-Z0-9]|[a-zA-Z0-9][a-zA-Z0-9\\-]*[a-zA-Z0-9])\\.)*([A-Za-z0-9]|[A-Za-z0-9][A-Za-z0-9\\-]*[A-Za-z0-9])$");


    private static final Map<String, Object> sharedValues = new ConcurrentHashMap<String, Object>();

    public static ArrayList<String> hostList = null;

    public static boolean isIpAddress(String hostname) {
        return ipv4Pattern.matcher(hostname).matches();
    }

    public static JMHostNameResolver getInstance(){
        return instance;
    }

    private JMHostNameResolver(){}

    @Override
    public InetAddress resolve(String hostname) throws UnknownHostException {

        if (ipv4Pattern.matcher(hostname).matches()) {
            return HttpHelper.parseIpAddress(hostname);
        }

        InetAddress ia = null;
        DnsRecord httpsips = records.get(hostname);

        if (httpsips != null && httpsips.getIps() != null && httpsips.getIps().size() != 0) {
            Random ran = new Random();
            // This one host always gets the fixed address below, whatever its record holds, though
            // it still needs a non-empty record to reach here.
            if (hostname.equals("static.example")){
                ia = HttpHelper.parseIpAddress("172.19.81.255");
            }else{
                // nextInt(size) yields 0 to size-1, so with three entries each is picked with
                // equal chance per call.
                ia = HttpHelper.parseIpAddress(httpsips.getIps().get(ran.nextInt(httpsips.getIps().size())).getAddress());
            }

            LogManager.getInstance().logInfo("JMHostNameResolver", "hostaddress: " + ia.getHostAddress() + "hosthostname: " + ia.getHostName() + "hostname:" + hostname);
        } else {
            throw new UnknownHostException(hostname + " cannot be resolved");
        }

        return ia;
    }

    @Override
    public synchronized String toString() {

        JSONArray jaDNS = new JSONArray();

        for (String key : records.keySet()) {

            DnsRecord value = records.get(key);

            if(value == null) continue;

            JSONObject dnso = null;
            try {
                dnso = value.toJson();
            } catch (JSONException e) {
                LogManager.getInstance().logInfo("JMHostNameResolver", e.getMessage());
            }
            if(dnso != null) jaDNS.put(dnso);
        }

        JSONObject jo = new JSONObject();
        try {
            jo.put("dns",jaDNS);
        } catch (JSONException e) {
            LogManager.getInstance().logInfo("JMHostNameResolver", e.getMessage());
        }

        LogManager.getInstance().logInfo("JMHostNameResolver", "格式化结果 ==cx==> " + NBSJSONObjectInstrumentation.toString(jo));
        Log.i("JMHostNameResolver", "格式化结果 ==cx==> " + NBSJSONObjectInstrumentation.toString(jo));

        return NBSJSONObjectInstrumentation.toString(jo);
    }

    /**
     * 加载url页面
     *
     * @param strRequstUrl 物理链接url
     */
    public static void loadUrl(Context context, WebView webview, final String strRequstUrl) {
        WebviewInstrumentation.loadUrl(webview, strRequstUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webview, strRequstUrl);
    }

    /**
     * 域名转换。失败则返回空串，不返回null。
     */
    public static String resolveDomain(String domain, String url) {
        String result = "";
        if (ServerUrls.flagCi || TextUtils.isEmpty(domain) || isIpAddress(domain)) {
            return result;
        }
        try {
            if (RequestConfig.getUseDnsPod() && MSDKDnsResolver.getInstance() != null) {
				try {
					String addrByName;
					addrByName = JMDnsV2.getIPDirect(domain, url);
					if (TextUtils.isEmpty(addrByName)) {
						result = "";
					} else {
						result = addrByName;
						if (addrByName.contains(";")) {
							result = addrByName.split(";")[0];
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

}
