/*
 * Static helpers for building HTTP requests, with no shared state. getRequestHeaders collects
 * global header values from the HTTPHEAD settings store. The password helpers encrypt and decrypt
 * with a DesCipher built from DesCipher.getKey(). appendFromParams adds URL-encoded
 * source-tracking parameters to a URL string.
 */
package com.jm.android.selrelor.baselib.tools;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.DesCipher;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParamUtils {
    /**
     * 获取http请求的全局参数
     *
     * @param context Context
     * @return Map of params
     */
    public static Map<String, String> getRequestHeaders(Context context) {
        Map<String, String> param = new HashMap<>();
        // Header values come from the HTTPHEAD settings database; each new call reads that store
        // again.
        SettingsStore jmSettings = new SettingsStore(context)
                .withDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String platform = "android";
        // Stored values win; defaults apply only when the key is absent.
        String client_Version = jmSettings.getString("client_v", SdkConstants.CLIENT_VERSION);
        String site = jmSettings.getString("site", "site");
        param.put("platform", platform);
        param.put("client_v", client_Version);
        param.put("site", site);
        return param;
    }

    /**
     * 加密密码
     */
    public static String encryptPassword(String password) {
        DesCipher registerDes = new DesCipher(DesCipher.getKey());
        String result = "";
        try {
            result = registerDes.encrypt(password);
        } catch (Exception e) {
            // Every encryption failure is rethrown unchecked, so the empty initial result is never
            // returned.
            throw new IllegalStateException("encrypt password failed", e);
        }
        return result;
    }

    /**
     * 解密密码
     */
    public static String decryptPassword(String encryptedPassword) {
        DesCipher registerDes = new DesCipher(DesCipher.getKey());
        String result = "";
        try {
            // On any decryption failure the exception is swallowed and the empty string is
            // returned.
            result = registerDes.decrypt(encryptedPassword);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 在原始的URL的基础上，添加来源参数
     * <b>注意: 需要把原始的URL转换成String</b>
     *
     * @param originalUrl Url String of URL Object
     * @param fp          fromPage
     * @param ft          fromType
     * @param fid         fromId
     * @param fpa         FromPageAttri
     * @return 带着原始数据的URL
     */
    public static String appendFromParams(String originalUrl, String fp, String ft,
                                          String fid, String fpa) {

        // A null URL is treated as empty, so the result is just the query part.
        String result = originalUrl == null ? "" : originalUrl;

        final String RESULTS = "frompage";
        final String RESULTT = "fromtype";
        final String RESULTID = "fromid";
        final String RESULTPA = "frompageattri";

        // 添加每个参数
        StringBuilder sb = new StringBuilder(result);
        try {
            // Each non-empty value is UTF-8 URL-encoded and appended with a leading '&'; null or
            // empty values are skipped.
            if (!TextUtils.isEmpty(fp)) {
                sb.append(String.format("&%s=%s", RESULTS, URLEncoder.encode(fp, "utf-8")));
            }
            if (!TextUtils.isEmpty(ft)) {
                sb.append(String.format("&%s=%s", RESULTT, URLEncoder.encode(ft, "utf-8")));
            }
            if (!TextUtils.isEmpty(fid)) {
                sb.append(String.format("&%s=%s", RESULTID, URLEncoder.encode(fid, "utf-8")));
            }
            if (!TextUtils.isEmpty(fpa)) {
                sb.append(String.format("&%s=%s", RESULTPA, URLEncoder.encode(fpa, "utf-8")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (result.indexOf('?') < 0 && sb.length() > result.length()) {
            sb.setCharAt(result.length(), '?');
        }
        return sb.toString();
    }
}
