/*
 * Holds the registration response mapped by fastjson: the token, identity fields and the captcha
 * fields type, from, gt, challenge and success. Unlike the other responses here it does not extend
 * BaseRsp, so it carries no base response fields.
 */
package com.selrelor.login.loginbiz.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class RegisterRsp  {

    public String tk;

    //h5Uid
    public String h5Uid;




    @JSONField(name = "uid")
    public String uId;//用户ID


    @JSONField(name = "nickname")
    public String nickName;// 用户昵称

    @JSONField(name = "avatar")
    public String avatar;// 头像


    public String account;//账户名
    @JSONField(name = "privilege_group_name")
    public String privilegeGroupName;//用户分组信息

    //type: geetest,hashcode
    @JSONField(name = "type")
    public String type;

    //from
    @JSONField(name = "from")
    public String from;

    @JSONField(name = "gt")
    public String gt;
    //challenge
    @JSONField(name = "challenge")
    public String challenge;

    /**
     * An int, so an absent key reads as 0.
     */
    @JSONField(name = "success")
    public int success;


    /**
     * Prints only uId and the captcha-related fields.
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
