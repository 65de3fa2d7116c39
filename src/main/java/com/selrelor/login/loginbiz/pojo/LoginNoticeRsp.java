/*
 * Holds the login notice reply, filled by fastjson: whether to show it, a window URL, a warning
 * title and the user agreements as title/URL pairs.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class LoginNoticeRsp extends BaseRsp {
    @JSONField(name = "is_show")
    public boolean is_show;
    @JSONField(name = "windows_url")
    public String windows_url;
    @JSONField(name = "warn_title")
    public String warn_title;
    @JSONField(name = "user_agreement_info")
    public List<UserAgreementBean> user_agreement_info;
}
