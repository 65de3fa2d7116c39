/*
 * Carries a computed sign, timestamp and tokenId. applyAntiFraud keeps the caller's map as params
 * and writes those three values into it as antifraud_ keys.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import java.util.Map;

public final class SignBean {
    public String sign;
    public String timestamp;
    public String tokenId;
    public Map<String, String> params;

    private String token;
    public void setToken(String in) {
        token = in;
    }

    public String getToken() {
        return token;
    }

    public void applyAntiFraud(Map<String, String> in) {
        params = in;
        params.put("antifraud_sign", sign);
        params.put("antifraud_ts", timestamp);
        params.put("antifraud_tid", tokenId);
    }
}
