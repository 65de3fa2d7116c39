package com.selrelor.login.loginbiz.pojo;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Password retrieval request. step "1" sends the account (with the image or slide captcha when
 * asked), step "2" sends the SMS code and the encrypted new password. Empty values are left out.
 */
public class RetriveReqBean {
    public String account;
    public String step;
    public String code;
    public String mobilecode;
    public String password;
    public String challenge;
    public String validate;
    public String secCode;

    public HashMap<String, String> toParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("step", step);
        putIfNotEmpty(map, "code", code);
        putIfNotEmpty(map, "mobilecode", mobilecode);
        putIfNotEmpty(map, "password", password);
        putIfNotEmpty(map, "challenge", challenge);
        putIfNotEmpty(map, "validate", validate);
        putIfNotEmpty(map, "seccode", secCode);
        return map;
    }

    private static void putIfNotEmpty(HashMap<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
