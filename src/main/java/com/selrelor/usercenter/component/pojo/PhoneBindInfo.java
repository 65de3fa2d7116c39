/*
 * Holds a phone-binding status payload with private fields and plain getters and setters. Four
 * fields are renamed from snake_case JSON keys by @JSONField, and mobile binds by its own name.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class PhoneBindInfo{


    /**
     * has_bind : 1
     * help_notice : 仅支持使用银行预留手机号或其它绑定手机号进行身份验证
     */

    @JSONField(name = "has_bind")
    private String hasBind;
    private String mobile;
    @JSONField(name = "help_notice")
    private String helpNotice;
    @JSONField(name = "help_url")
    private String helpUrl;

    @JSONField(name = "top_notice")
    private String topNotice;


    public String getTopNotice() {
        return topNotice;
    }

    public void setTopNotice(String topNotice) {
        this.topNotice = topNotice;
    }

    /**
     * hasBind is a String, so the sample value 1 arrives as "1". A check must compare it against
     * text, not a number or a boolean.
     */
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
}
