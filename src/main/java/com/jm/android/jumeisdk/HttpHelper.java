/*
 * Builds the header map sent with requests from a settings store switched to its HTTPHEAD
 * database, refreshes device values in that store, and offers static helpers for plain GET
 * downloads, login checks, IPv4 parsing and query-string parsing. saveHttpHeaders writes operator,
 * MAC, IMSI and SMS-centre values that buildHttpHeaders later reads back, passing live lookups or
 * ServerUrls values as the read defaults. Downloads go through downloadBytes, which loadDrawable
 * and httpGet both reuse; its null result stands for any failure or a non-200 status. Both parsers
 * share one pair-splitting rule and return insertion-ordered maps.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class HttpHelper extends NetworkUtils2 {
    private static final String SUPPORT_DIR = Environment.getExternalStorageDirectory().getPath() + "/sample" + "/support/";

    /**
     * useDb runs before the reads so they target the HTTPHEAD database, the same one
     * saveHttpHeaders writes. Most entries are stored values read with a default, while platform,
     * platform_v, model, source, currsource, is_first_open, appfirstinstall and product come
     * straight from constants or ServerUrls.
     */
    public Map<String, String> buildHttpHeaders(Context context) {
        Map<String, String> HttpMap = new HashMap<>();
        SettingManager preferences = new SettingManager(context);
        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        HttpMap.put("platform", "android");
        HttpMap.put("platform_v", ServerUrls.osRelease);
        HttpMap.put("client_v", preferences.getString("client_v",ServerUrls.appVersion));
        HttpMap.put("model", ServerUrls.deviceModel);
        HttpMap.put("imsi", preferences.getString("imsi",""));
        // Java evaluates the default argument on every call, so getMacAddress here, and
        // getSmsCenter and getResolution below, run even when a stored value exists.
        HttpMap.put("mac",preferences.getString("mac",getMacAddress(context)));
        HttpMap.put("source", ServerUrls.defaultSourceAndroid);
        HttpMap.put("currsource", ServerUrls.currentSourceKey);
        HttpMap.put("is_first_open", ServerUrls.zeroStringB);
        // appfirstinstall is "1" only when ServerUrls.zeroStringB equals "1"; any other value,
        // null included, gives "0".
        HttpMap.put("appfirstinstall", "1".equals(ServerUrls.zeroStringB) ? "1" : "0");
        HttpMap.put("product", "sample");

        HttpMap.put("language", preferences.getString("language","zh"));
        HttpMap.put("operator", preferences.getString("operator",""));
        HttpMap.put("smscenter", preferences.getString("smscenter",getSmsCenter()));
        HttpMap.put("resolution", preferences.getString("resolution", NetworkUtils2.getResolution(context)));

        HttpMap.put("account", preferences.getString("account",""));
        HttpMap.put("nickname", preferences.getString("nickname",""));
        HttpMap.put("postcode",preferences.getString("postcode",""));
        // The session id and JHC are added only as a pair and only when a non-empty PHPSESSID is
        // stored; otherwise both keys are left out of the map rather than sent empty.
        if (!(preferences.getString("PHPSESSID", "") == null || "".equals(preferences.getString("PHPSESSID", "")))) {
            HttpMap.put("PHPSESSID", preferences.getString("PHPSESSID",""));
            HttpMap.put("JHC", preferences.getString("JHC",""));
        }
        // account and tk are the same two values isLoggedIn checks.
        HttpMap.put("tk", preferences.getString("tk",""));

        return HttpMap;

    }

    /**
     * Copies the current operator, MAC, IMSI, SMS centre and Build.MODEL into the HTTPHEAD store,
     * where buildHttpHeaders reads them first; run it before building headers when device data may
     * have changed.
     */
    public void saveHttpHeaders(Context context) {
        SettingManager preferences = new SettingManager(context);
        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        preferences.putString("operator", getOperator(context));
        preferences.putString("mac", getMacAddress(context));
        preferences.putString("imsi", getImsi(context));
        preferences.putString("smscenter", getSmsCenter());
        preferences.putString("model", Build.MODEL);
    }

    /**
     * Null when downloadBytes yields null; otherwise the whole byte array, offset 0 to its full
     * length, is decoded through the instrumented BitmapFactory wrapper and wrapped in a drawable.
     */
    public static BitmapDrawable loadDrawable(String url) {
        byte[] bytes = downloadBytes(url);
        if (bytes != null) {
            return new BitmapDrawable(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length));
        } else
            return null;
    }

    /**
     * Returns the full response body of a GET, or null for a malformed URL, any I/O failure or any
     * status other than 200, so a 201 or 204 also gives null. The finally block disconnects the
     * connection on every path.
     */
    public static byte[] downloadBytes(String urlPath) {
        byte[] bytes = null;
        HttpURLConnection huc = null;
        try {
            URL url = new URL(urlPath);
            // The connection passes through two monitoring wrappers before use; the cast assumes
            // an http or https URL, and any other scheme ends in the catch and returns null.
            huc = (HttpURLConnection) NBSInstrumentation.openConnection(url instanceof URL ?
                    HttpInstrumentation.openConnection(url) : url.openConnection());
            huc.setRequestMethod("GET");
            // Only the read timeout is set, to 4096 ms; connecting uses the platform default.
            huc.setReadTimeout(4096);

            if (huc.getResponseCode() == 200) {
                InputStream is = huc.getInputStream();
                bytes = readStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (huc != null) {
                huc.disconnect();
            }
        }
        return bytes;
    }

    /** The body of a GET in the given charset, or null when the request fails. */
    public static String httpGet(String urlPath, String charset) throws java.io.UnsupportedEncodingException {
        byte[] bytes = downloadBytes(urlPath);
        // A failed download returns null before the charset is looked at, so an unknown charset
        // name throws UnsupportedEncodingException only when bytes arrived.
        return bytes == null ? null : new String(bytes, charset);
    }

    /**
     * Copies the stream in reads of at most 1024 bytes until read returns -1, then closes both
     * streams; a 3000-byte body might arrive as 1024, 1024 and 952. Any read error yields null,
     * the same value callers see for a missing body.
     */
    public static byte[] readStream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = -1;
        try {
            while ((len = is.read(data)) != -1) {
                baos.write(data, 0, len);
            }
            baos.close();
            is.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return baos.toByteArray();
    }

    /** The device's Settings.Secure.ANDROID_ID, or "" when it can't be read. */
    public static String getAndroidId(Context context) {
        try {
            String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The app's device id: an MD5 of the phone's ids, made once and kept in the preferences. */
    public static String getDeviceId(Context context) {
        return context == null ? "" : AppPreferences.getInstance(context).getDeviceIdentifier(context);
    }

    public static String readAndroidId(Context context) {
        return getAndroidId(context);
    }

    /** The device's IMEI, or "" without the permission or a phone. */
    public static String readImei(Context context) {
        return LoginHelper.getImei(context);
    }

    /**
     * Counts the user as logged in only when both account and tk are non-empty in the HTTPHEAD
     * store; a stored account without a token counts as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        SettingManager preferences = new SettingManager(context);
        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

        boolean islogin = false;

        String account = preferences.getString("account", "");
        String tk = preferences.getString("tk", "");

        if (!"".equals(account) && !"".equals(tk)) islogin = true;

        return islogin;
    }

    public static InetAddress parseIpAddress(String ip) throws UnknownHostException {
        String[] ipdata = ip.split("\\.");
        byte[] byteIpAddress = new byte[4];
        for (int i = 0; i < 4; i++) {
            byteIpAddress[i] = Integer.decode(ipdata[i]).byteValue();
        }
        InetAddress ipAddr = InetAddress.getByAddress(byteIpAddress);
        return ipAddr;
    }

    /**
     * Splits on & and keeps only pairs whose = comes after the first character; both sides are
     * URL-decoded and pairs with a blank decoded key are skipped. For "a=1&b=&c&=x" the result is
     * {a=1, b=""}. A null or empty input is logged and gives an empty map.
     */
    public static HashMap<String,String> parseQueryString(String sParams) throws UnsupportedEncodingException {
        // LinkedHashMap keeps first-seen key order; a repeated key keeps its first position but
        // takes the last value.
        HashMap<String, String> query_pairs = new LinkedHashMap<String, String>();
        if(TextUtils.isEmpty(sParams)){
            LogManager.getInstance().logInfo("Tools","参数错误 传入参数为空");
        }else{
            String[] pairs = sParams.trim().split("&");
            for (String pair : pairs) {
                int idx = pair.indexOf("=");
                if(idx > 0){
                    String key = idx > 0 ? urlDecode(pair.substring(0, idx)) : pair;
                    String value = idx > 0 && pair.length() > idx + 1 ? urlDecode(pair.substring(idx + 1)) : "";
                    if(!TextUtils.isEmpty(key) && key.trim().length() > 0){
                        query_pairs.put(key, value);
                    }
                }
            }
        }
        return query_pairs;
    }

    public static HashMap<String,String> parseSchemeUrl(String schemeUrl) throws UnsupportedEncodingException {
        HashMap<String, String> query_pairs = new LinkedHashMap<String, String>();
        if(TextUtils.isEmpty(schemeUrl)){
            LogManager.getInstance().logInfo("Tools","参数错误 传入参数为空");
        }else {
           if(schemeUrl.startsWith("http://sampleapp/")){
               // 17 is the length of the prefix just tested, so splitting starts right after its
               // final slash; unlike the ? branch, no trim is applied.
               String[] pairs = schemeUrl.substring(17).split("&");
               for (String pair : pairs) {
                   int idx = pair.indexOf("=");
                   if(idx > 0){
                       String key = idx > 0 ? urlDecode(pair.substring(0, idx)) : pair;
                       String value = idx > 0 && pair.length() > idx + 1 ? urlDecode(pair.substring(idx + 1)) : "";
                       if(!TextUtils.isEmpty(key) && key.trim().length() > 0){
                           query_pairs.put(key, value);
                       }
                   }
               }
           }else{
               int qIndex = schemeUrl.indexOf("?");
               if(qIndex < 0){
                   LogManager.getInstance().logInfo("Tools", "参数错误 传入参数中没有参数");
               }  else{
                   // Only the first ? is the split point, so a later ? or a trailing #fragment
                   // stays inside whichever value contains it.
                   String sParams = schemeUrl.substring(qIndex + "?".length()).trim();
                   String[] pairs = sParams.split("&");
                   for (String pair : pairs) {
                       int idx = pair.indexOf("=");
                       if(idx > 0){
                           String key = idx > 0 ? urlDecode(pair.substring(0, idx)) : pair;
                           String value = idx > 0 && pair.length() > idx + 1 ? urlDecode(pair.substring(idx + 1)) : "";
                           if(!TextUtils.isEmpty(key) && key.trim().length() > 0){
                               query_pairs.put(key, value);
                           }
                       }
                   }
               }
           }
        }
        return query_pairs;
    }
    /**
     * Decodes %XX escapes and + as a space using UTF-8; a null input or a malformed escape such as
     * "%zz" is caught and gives "" instead of throwing.
     */
    public static String urlDecode(String source_str){
        String result = "";
        try {
            result = URLDecoder.decode(source_str, "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
