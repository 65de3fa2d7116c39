package com.jm.android.signature.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.signature.sdk.filter.AcceptAllUrlFilter;
import com.jm.android.signature.sdk.filter.UrlFilter;
import com.jm.android.signature.sdk.provider.DeviceIdProvider;
import com.jm.android.signature.sdk.provider.DeviceIdRegistry;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request signing: off unless a switch is set (no config key for it is known), the device
 * token the server hands back in the "Di" header is kept in preferences, and each signed request
 * carries the header of the configured {@link DeviceIdProvider}.
 */
public class SignatureManager {
    private static final String PREFS = "jm_signature";
    private static final String KEY_TOKEN = "token";
    private static volatile SignatureManager instance;

    private Context context;
    private boolean open;
    private int deviceIdProviderType;
    private UrlFilter urlFilter = new AcceptAllUrlFilter();

    public static SignatureManager getInstance() {
        if (instance == null) {
            synchronized (SignatureManager.class) {
                if (instance == null) {
                    instance = new SignatureManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Takes the dynamic init result. No key of it that the app's code names turns signing on or
     * picks a device-id type, so signing stays off and the type stays 0 (none).
     */
    public void parseConfig(JSONObject config) {
    }

    public boolean isOpen() {
        return open && context != null;
    }

    public boolean isEnabled() {
        return isOpen();
    }

    public boolean checkUrl(String url) {
        return !TextUtils.isEmpty(url) && urlFilter.accepts(url);
    }

    public int getDeviceIdProviderType() {
        return deviceIdProviderType;
    }

    public DeviceIdProvider getDeviceIdProvider(int type) {
        return DeviceIdRegistry.getInstance().findProvider(type);
    }

    public DeviceIdProvider getSignatureConfig(int type) {
        return getDeviceIdProvider(type);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveToken(String token) {
        if (context != null) {
            prefs().edit().putString(KEY_TOKEN, token).apply();
        }
    }

    public String readToken() {
        return context == null ? "" : prefs().getString(KEY_TOKEN, "");
    }

    public void deleteToken() {
        if (context != null) {
            prefs().edit().remove(KEY_TOKEN).apply();
        }
    }

    public Map<String, String> buildParams(String url, String token, String dr, String a, String b, String ds, String dt) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", url);
        params.put("token", token);
        params.put("dr", dr);
        params.put("a", a);
        params.put("b", b);
        params.put("ds", ds);
        params.put("dt", dt);
        return params;
    }

    /** The header value: the MD5 hex of the parameters joined in order. */
    public String requestToken(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte d : digest) {
                hex.append(String.format("%02x", d & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
