/*
 * Describes whether an account has a bound phone, with the bound number, help content, its link
 * and a top notice. Fields are private and reached through getters and setters, and @JSONField
 * maps the snake_case keys. hasBind is kept as a String and carries the IntBool.IntDefinedBoolStr
 * annotation on both the field and its getter.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.selrelor.login.loginbiz.tools.IntBool;

/**
 * PhoneBindInfo 是否绑定手机
 */
public class PhoneBindInfo {

    //是否已经绑定手机号
    @JSONField(name = "has_bind")
    @IntBool.IntDefinedBoolStr
    private String hasBind;

    //已绑定手机号
    private String mobile;

    //帮助内容
    @JSONField(name = "help_notice")
    private String helpNotice;

    //帮助内容跳转链接
    @JSONField(name = "help_url")
    private String helpUrl;

    // top_notice
    @JSONField(name = "top_notice")
    private String topNotice;

    /**
     * Returns the raw string as parsed; no conversion to a boolean happens here.
     */
    @IntBool.IntDefinedBoolStr
    public String getHasBind() {
        return hasBind;
    }

    public void setHasBind(String hasBind) {
        this.hasBind = hasBind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHelpNotice() {
        return helpNotice;
    }

    public void setHelpNotice(String helpNotice) {
        this.helpNotice = helpNotice;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getTopNotice() {
        return topNotice;
    }

    public void setTopNotice(String topNotice) {
        this.topNotice = topNotice;
    }
}
