/*
 * Collects login form input and turns it into request parameters.
 */
package com.selrelor.login.loginbiz.pojo;

import android.text.TextUtils;

import java.util.HashMap;

public class LoginReqBean {
    public String userName;
    public String password;
    public String challenge;
    public String validate;
    public String secCode;
    public String code;


    /**
     * Builds a fresh map on each call. username and password are always put, even when null, while
     * challenge, validate, seccode and code appear only when non-empty. For example, a bean with
     * only userName and password set yields a two-entry map.
     */
    public HashMap<String, String> toParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        if (!TextUtils.isEmpty(challenge)) {
            map.put("challenge", challenge);
        }
        if (!TextUtils.isEmpty(validate)) {
            map.put("validate", validate);
        }
        if (!TextUtils.isEmpty(secCode)) {
            map.put("seccode", secCode);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }

        return map;
    }
}
