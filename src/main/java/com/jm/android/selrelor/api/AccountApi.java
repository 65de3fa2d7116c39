package com.jm.android.selrelor.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.handler.AccountLoginHandler;
import com.jm.android.selrelor.handler.AccountRegisterHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.tools.UrlPath;

import java.util.HashMap;
import java.util.Map;

/**
 * The legacy account screens' login and register posts (account/login, account/register), parsed
 * into the screen's handler; the callback then reads the handler's code and message.
 */
public class AccountApi {

    /**
     * loginType is "password" or "mobilecode" and names the field the secret goes in; imgCode is
     * the picture captcha, sent only when given.
     */
    public static void login(Context context, AccountLoginHandler handler, String account, String loginType,
            String secret, String imgCode, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", account);
        params.put(TextUtils.isEmpty(loginType) ? "password" : loginType, secret);
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("verify_code", imgCode);
        }
        ApiClient.request(context, handler, params, UrlPath.LOGIN, callback);
    }

    /**
     * Registers by mobile (mobile plus its SMS code) or by email and user name; the password is
     * already encrypted. Empty fields are left out.
     */
    public static void register(Context context, AccountRegisterHandler handler, String mobile, String email,
            String userName, String password, String imgCode, String mobileCode, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        putIfSet(params, "mobile", mobile);
        putIfSet(params, "mobilecode", mobileCode);
        putIfSet(params, "email", email);
        putIfSet(params, "username", userName);
        putIfSet(params, "verify_code", imgCode);
        params.put("password", password);
        ApiClient.request(context, handler, params, UrlPath.REGISTER, callback);
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
