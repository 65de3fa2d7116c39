/*
 * Collects registration input and turns it into request parameters, with userName sent as the
 * mobile.
 */
package com.selrelor.login.loginbiz.pojo;

import android.text.TextUtils;

import java.util.HashMap;

public class RegisterReqBean {
    public String userName;
    public String password;
    public String challenge;
    public String validate;
    public String secCode;
    public String code;


    /**
     * Follows the login bean's mapping but renames keys: userName goes out as mobile and code as
     * smscode. Empty challenge, validate, secCode or code are left out, while mobile and password
     * are always put.
     */
    public HashMap<String, String> toParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", userName);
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
            map.put("smscode", code);
        }

        return map;
    }
}
