/*
 * Holds the parsed registration reply: user identity fields, type and from, and the gt, success
 * and challenge values of a verification step. The account, h5Uid and tk fields sit alongside
 * without a JSON key.
 */
package com.jm.android.selrelor.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class RegisterRsp extends BaseRsp {
    @JSONField(name = "uid")
    public String uId;
    @JSONField(name = "nickname")
    public String nickName;
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "privilege_group_name")
    public String privilegeGroupName;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "from")
    public String from;
    @JSONField(name = "gt")
    public String gt;
    @JSONField(name = "success")
    public int success;
    @JSONField(name = "challenge")
    public String challenge;

    //以下属性不解析
    public String account;
    public String h5Uid;
    public String tk;

    /**
     * Prints only uId, type, from, gt, success and challenge; the name, avatar and unparsed fields
     * are not printed.
     */
    @Override
    public String toString() {
        return "RegisterRsp{" +
                "uId=" + uId +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", gt='" + gt + '\'' +
                ", success=" + success +
                ", challenge='" + challenge + '\'' +
                '}';
    }
}
