/*
 * One user agreement link, a title and URL filled by fastjson.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class UserAgreementBean {
    @JSONField(name="title")
    public String title;
    @JSONField(name="url")
    public String url;
}
