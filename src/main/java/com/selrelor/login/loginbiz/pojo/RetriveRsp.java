/*
 * Holds the response of an account verification step: whether redirect is allowed, the account
 * type and name, a status flag, and captcha fields like those of the login and register responses.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 验证bean
 */
public final class RetriveRsp extends BaseRsp {

    /**
     * Mapped to a boolean, so a missing key leaves false and cannot be told apart from an explicit
     * false.
     */
    @JSONField(name = "is_allow_redirect")
    public boolean isAllowRedirect;

    @JSONField(name = "account_type")
    public String accountType;
    public String accountName; //绑定的 邮箱 or 手机号

    //type: geetest,hashcode
    @JSONField(name = "type")
    public String type;

    //from
    @JSONField(name = "from")
    public String from;

    /**
     * status is a boolean while success below is an int, so the two are read differently.
     */
    @JSONField(name = "status")
    public boolean status;

    @JSONField(name = "gt")
    public String gt;
    //challenge
    @JSONField(name = "challenge")
    public String challenge;

    @JSONField(name = "success")
    public int success;


    /**
     * Prints accountType, the captcha fields, status and is_allow_redirect, but not accountName.
     */
    @Override
    public String toString() {
        return "RegisterRsp{" +
                "accountType=" + accountType +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", gt='" + gt + '\'' +
                ", success=" + success +
                ", challenge='" + challenge + '\'' +
                ", status='" + status + '\'' +
                ", is_allow_redirect='" + isAllowRedirect + '\'' +
                '}';
    }
}
