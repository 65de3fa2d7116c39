package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Holds the parsed reply of an account retrieval step: the account type, the verification fields
 * gt, success and challenge, and two boolean flags read from status and is_allow_redirect. The
 * accountName field has no JSON key.
 */
public final class RetriveRsp extends BaseRsp {
    @JSONField(name = "account_type")
    public String accountType;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "from")
    public String from;
    @JSONField(name = "gt")
    public String gt;
    @JSONField(name = "challenge")
    public String challenge;
    @JSONField(name = "status")
    public boolean status;
    @JSONField(name = "is_allow_redirect")
    public boolean isAllowRedirect;
    @JSONField(name = "success")
    public int success;
    //以下属性不解析
    public String accountName;

    /**
     * Prints every annotated field, with the booleans shown as quoted true or false; accountName
     * is left out.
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
