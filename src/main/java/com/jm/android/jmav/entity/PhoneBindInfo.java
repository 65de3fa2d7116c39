/*
 * Holds a phone-binding status that fastjson fills from JSON, mapping snake_case keys such as
 * has_bind, help_url and top_notice onto fields through @JSONField. Each field has a plain getter
 * and setter.
 */
package com.jm.android.jmav.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.usercenter.util.IntBool;

public class PhoneBindInfo {
    /**
     * hasBind is kept as a String, not a boolean, and carries the IntBool marker on both the field
     * and its getter.
     */
    @JSONField(name = "has_bind")
    @IntBool.IntDefinedBoolStr
    private String hasBind;
    @JSONField(name = "help_notice")
    private String helpNotice;
    @JSONField(name = "help_url")
    private String helpUrl;
    private String mobile;
    @JSONField(name = "top_notice")
    private String topNotice;

    @IntBool.IntDefinedBoolStr
    public String getHasBind() {
        return this.hasBind;
    }

    public void setHasBind(String hasBind) {
        this.hasBind = hasBind;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHelpNotice() {
        return this.helpNotice;
    }

    public void setHelpNotice(String helpNotice) {
        this.helpNotice = helpNotice;
    }

    public String getHelpUrl() {
        return this.helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getTopNotice() {
        return this.topNotice;
    }

    public void setTopNotice(String topNotice) {
        this.topNotice = topNotice;
    }
}
