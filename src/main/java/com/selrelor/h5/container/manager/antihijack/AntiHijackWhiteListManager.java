/*
 * Holds the remotely fetched anti-hijack configuration and answers whether a URL should be checked
 * and whether a page load looks hijacked. init starts an asynchronous download of the config. On a
 * response with code 0, the data object replaces the switches, the special user ids, the allowed
 * domain patterns and the per-domain allowed IPs. shouldCheckHijack and isHijacked reduce a URL to
 * scheme and host and test it against those wildcard patterns through match. The rebuild runs on
 * an OkHttp callback thread while queries come from other threads, so both are synchronized on
 * this instance.
 */
package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrelor.h5.container.callback.ICallback;
import com.selrelor.h5.container.util.L;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
public class AntiHijackWhiteListManager implements IAntiHijackManager {
    /**
     * Read when init sends the config request, so setWhiteListHost affects only requests sent
     * after it.
     */
    private String whiteListHost = "https://api.mall.example";
    //是否使用不压缩?直接传json字符串形式到服务器
    private boolean switchJson = false;
    /**
     * Read by isEnable; users listed in switchSpecialUid are enabled even when this is false.
     */
    private boolean switchMonitor = false;
    /**
     * Host patterns from switch-first that decide which URLs shouldCheckHijack accepts.
     */
    private Set<String> switchFirst = new HashSet<>();
    private Set<String> switchSpecialUid = new HashSet<>();
    private Set<String> domains = new HashSet<>();
    /**
     * Maps a host pattern to the IPs a matching host may be served from; a pattern with no
     * non-empty IP is never stored.
     */
    private Map<String, Set<String>> dnsDomains = new HashMap<>();


    AntiHijackWhiteListManager() {

    }

    public void setWhiteListHost(String whiteListHost) {
        this.whiteListHost = whiteListHost;
    }

    /**
     * All four collections are cleared first, so a null config leaves them empty; switchMonitor
     * and switchJson keep their previous values in that case, and an exception part-way keeps
     * whatever was loaded before it.
     */
    private synchronized void initWhiteList(JSONObject jsonObject) {
        switchFirst.clear();
        switchSpecialUid.clear();
        domains.clear();
        dnsDomains.clear();

        if (jsonObject == null) {
            return;
        }

        try {
            initSwitch(jsonObject);

            initDomain(jsonObject);

            initDomainDns(jsonObject);

            printConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void printConfig() {
        try {
            L.d("AntiHijackManager", "switchMonitor:" + switchMonitor);
            L.d("AntiHijackManager", "switchJson:" + switchJson);
            L.d("AntiHijackManager", "switchFirst:" + switchFirst.toString());
            L.d("AntiHijackManager", "switchSpecialUid:" + switchSpecialUid.toString());
            L.d("AntiHijackManager", "domains:" + domains.toString());
            L.d("AntiHijackManager", "dnsDomains:" + dnsDomains.toString());
            L.d("AntiHijackManager", "whiteListHost:" + whiteListHost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects "switch" with "switch-monitor", "switch-json", "switch-first" and
     * "switch-special-uid"; any flag value other than exactly "on", or a missing key, turns that
     * flag off, and empty strings in the arrays are skipped.
     */
    private void initSwitch(JSONObject jsonObject) {
        JSONObject switchObject = jsonObject.getJSONObject("switch");
        if (switchObject != null) {
            switchMonitor = TextUtils.equals("on", switchObject.getString("switch-monitor"));
            switchJson = TextUtils.equals("on", switchObject.getString("switch-json"));

            JSONArray switchFirstArray = switchObject.getJSONArray("switch-first");
            if (switchFirstArray != null) {
                for (int i = 0; i < switchFirstArray.size(); i++) {
                    String temp = switchFirstArray.getString(i);
                    if (!TextUtils.isEmpty(temp)) {
                        switchFirst.add(temp);
                    }
                }
            }

            JSONArray switchSpecialArray = switchObject.getJSONArray("switch-special-uid");
            if (switchSpecialArray != null) {
                for (int i = 0; i < switchSpecialArray.size(); i++) {
                    String temp = switchSpecialArray.getString(i);
                    if (!TextUtils.isEmpty(temp)) {
                        switchSpecialUid.add(temp);
                    }
                }
            }
        }
    }

    /**
     * The keys inside "domain" only group the arrays; every non-empty pattern from all of them
     * lands in one flat set.
     */
    private void initDomain(JSONObject jsonObject) {
        JSONObject domainObject = jsonObject.getJSONObject("domain");
        if (domainObject != null) {
            Set<String> keys = domainObject.keySet();
            for (String key : keys) {
                JSONArray jsonArray = domainObject.getJSONArray(key);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String s = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(s)) {
                            domains.add(s);
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects "domain-ip" as an object from a host pattern to an array of IPs; the key itself is
     * later used as a match pattern.
     */
    private void initDomainDns(JSONObject jsonObject) {
        JSONObject domainIPObject = jsonObject.getJSONObject("domain-ip");
        if (domainIPObject != null) {
            Set<String> keys = domainIPObject.keySet();
            for (String key : keys) {
                JSONArray jsonArray = domainIPObject.getJSONArray(key);
                if (jsonArray != null) {
                    Set<String> ip = new HashSet<>();

                    for (int i = 0; i < jsonArray.size(); i++) {
                        String s = jsonArray.getString(i);
                        if (!TextUtils.isEmpty(s)) {
                            ip.add(s);
                        }
                    }

                    if (!ip.isEmpty()) {
                        dnsDomains.put(key, ip);
                    }
                }
            }
        }
    }

    private String getSchemeAndHostForUrl(String url) {
        String shemeAndHost = "";
        if (TextUtils.isEmpty(url)) {
            return shemeAndHost;
        }

        try {
            Uri uri = Uri.parse(url);

            StringBuilder builder = new StringBuilder();
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                builder.append(scheme).append("://");
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return shemeAndHost;
            }
            builder.append(host);

            shemeAndHost = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shemeAndHost;
    }

    /**
     * Compares the current user id from AntiHijackManager with the special list; an empty list
     * skips the lookup.
     */
    public synchronized boolean isSpecialUser() {
        boolean isSpecialUser = false;
        if (!switchSpecialUid.isEmpty()) {
            String uid = AntiHijackManager.getInstance().getUserId();

            for (String s : switchSpecialUid) {
                if (TextUtils.equals(s, uid)) {
                    isSpecialUser = true;
                    break;
                }
            }
        }

        return isSpecialUser;
    }

    /**
     * True only when monitoring is enabled and the URL's scheme and host match one of the
     * switch-first patterns; with no patterns the answer is false.
     */
    public synchronized boolean shouldCheckHijack(String url) {
        if (!isEnable() || TextUtils.isEmpty(url)) {
            return false;
        }

        boolean shouldCheck = false;
        try {
            String schemeAndHost = getSchemeAndHostForUrl(url);
            if (TextUtils.isEmpty(schemeAndHost)) {
                return false;
            }

            for (String s : switchFirst) {
                if (match(s, schemeAndHost)) {
                    shouldCheck = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shouldCheck;
    }

    public synchronized void isHijacked(String url, String ip, ICallback<Boolean> callback) {
        if (!isEnable()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            callback.callback(false);
            return;
        }

        try {
            String schemeAndHost = getSchemeAndHostForUrl(url);
            if (TextUtils.isEmpty(schemeAndHost)) {
                callback.callback(false);
                return;
            }

            String domain = null;
            for (String s : domains) {
                if (match(s, schemeAndHost)) {
                    domain = s;
                    break;
                }
            }

            // Default-deny: any host outside the allowed domain list counts as hijacked.
            if (domain == null) {
                callback.callback(true);
                return;
            }

            String dnsDomain = null;
            for (String s : dnsDomains.keySet()) {
                if (match(s, schemeAndHost)) {
                    dnsDomain = s;
                    break;
                }
            }

            if (dnsDomain == null) {
                callback.callback(false);
                return;
            }

            Set<String> allowDnsIp = dnsDomains.get(dnsDomain);
            if (allowDnsIp == null || allowDnsIp.isEmpty()) {
                callback.callback(false);
                return;
            }

            if (TextUtils.isEmpty(ip)) {
                callback.callback(true);
                return;
            }

            if (!allowDnsIp.contains(ip)) {
                callback.callback(true);
                return;
            }

            callback.callback(false);
        } catch (Exception e) {
            e.printStackTrace();
            // Any unexpected error answers not hijacked.
            callback.callback(false);
        }
    }

    private boolean match(String rule, String domain) {
        if (TextUtils.isEmpty(rule) || TextUtils.isEmpty(domain)) {
            return false;
        }

        rule = rule.replace(".", "\\.")
                .replace("+", "\\+")
                .replace("?", "\\?")
                .replace("^", "\\^")
                .replace("$", "\\$")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace("[", "\\[")
                .replace("]", "\\]")
                .replace("{", "\\{")
                .replace("}", "\\}");
        // Done after the escaping, so the dot in ".+" stays a wildcard instead of being escaped.
        rule = rule.replace("*", ".+");
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(domain);
        return m.find();
    }

    /**
     * Special users override the switch and are monitored even with switch-monitor off.
     */
    public boolean isEnable() {
        if (isSpecialUser()) {
            return true;
        }

        return switchMonitor;
    }

    /**
     * When true, upload sends only the JSON report and no zip file.
     */
    public boolean justPostJson() {
        return switchJson;
    }

    private void requestWhiteList() {
        // %1$s is filled with the app version name from AntiHijackManager.
        String url = whiteListHost + "/Common/Hijacked?platform=android&client_v=%1$s";
        url = String.format(url, AntiHijackManager.getInstance().getVersionName());

        OkHttpClient httpClient = AntiHijackManager.getInstance().getAntiHijackOkHttpClient();

        Request httpRequest = new Request.Builder().url(url).get().build();
        // calls go through the monitoring SDK's instrumented client
        (!(httpClient instanceof OkHttpClient) ? httpClient.newCall(httpRequest)
                : OkHttp3Instrumentation.newCall(httpClient, httpRequest)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("AntiHijackManager", "get antihijack white list error:network");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A usable answer is JSON with "code" 0 and a "data" object; anything else,
                    // including a parse error, keeps the previous config and logs the data-format
                    // error.
                    if (response != null && response.isSuccessful() &&
                            response.body() != null) {

                        String respStr = response.body().string();
                        if (!TextUtils.isEmpty(respStr)) {
                            JSONObject jsonObject = JSONObject.parseObject(respStr);
                            int code = jsonObject.getIntValue("code");
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (code == 0 && data != null) {
                                initWhiteList(data);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the body even on the early return after a
                    // successful load.
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                }

                L.e("AntiHijackManager", "get antihijack white list error:data format");
            }
        });
    }

    @Override
    public void init(Context context) {
        // The config loads asynchronously, so queries made before the response arrives find
        // monitoring disabled, since switchMonitor starts false and no special users are known.
        requestWhiteList();
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
