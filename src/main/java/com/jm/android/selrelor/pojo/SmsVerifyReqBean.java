/*
 * Holds the inputs of an SMS verification request and turns them into a flat map of request
 * parameters, in which mobile is the only field that is always sent.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class SmsVerifyReqBean {
    public String challenge;
    public String code;
    public String mobile;
    public String secCode;
    public String validate;

    public SmsVerifyReqBean() {
    }

    public SmsVerifyReqBean(String mobile, String code, String challenge, String validate, String secCode) {
        this.challenge = challenge;
        this.code = code;
        this.mobile = mobile;
        this.secCode = secCode;
        this.validate = validate;
    }

    /**
     * Builds a new map on each call. "mobile" is put even when null or empty; each other field is
     * added only when non-empty, so a bean with only mobile set gives a one-entry map. secCode
     * goes out under the lowercase key "seccode".
     */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (!TextUtils.isEmpty(challenge)) {
            params.put("challenge", challenge);
        }
        if (!TextUtils.isEmpty(validate)) {
            params.put("validate", validate);
        }
        if (!TextUtils.isEmpty(secCode)) {
            params.put("seccode", secCode);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        return params;
    }
}
