/*
 * Holds the login response mapped by fastjson and tells the caller which captcha type the server
 * named. The type field is compared against two fixed strings, one in isNeedGeetest and one in
 * isHashCodeType, so at most one of them is true for a given type. gt, challenge, success and
 * captcha_id carry the related captcha values.
 */
package com.selrelor.login.loginbiz.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class LoginRsp extends BaseRsp {
    //验证码
    private static final String TYPE_HASHCODE = "hashcode";
    private static final String TYPE_GEETEST = "geetest";

    @JSONField(name = "uid")
    public String uId;//用户ID
    @JSONField(name = "url")
    public String thawUrl;//解冻url

    public String h5Uid;

    @JSONField(name = "nickname")
    public String nickName;// 用户昵称

    @JSONField(name = "avatar")
    public String avatar;// 头像

    public String account;//账户名
    @JSONField(name = "privilege_group_name")
    public String privilegeGroupName;//用户分组信息
    public String tk;

    @JSONField(name = "is_weakness")
    public int isWeakness;//是否弱密码


    //type，是否需要验证码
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

    @JSONField(name = "success")
    public int success;

    // captchaId
    @JSONField(name = "captcha_id")
    public String captchaId;

    /**
     * Exact, case-sensitive match on "geetest". A null or empty type returns false instead of
     * throwing, because TextUtils guards the equals call.
     */
    public boolean isNeedGeetest() {
        return !TextUtils.isEmpty(type) && type.equals(TYPE_GEETEST);
    }

    /**
     * Same check against "hashcode", so a value like "Hashcode" returns false from both methods.
     */
    public boolean isHashCodeType() {
        return !TextUtils.isEmpty(type) && type.equals(TYPE_HASHCODE);
    }

    /**
     * Leaves out tk, h5Uid, account, thawUrl and isWeakness from the string.
     */
    @Override
    public String toString() {
        return "LoginRsp{" +
                "uId=" + uId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", privilegeGroupName='" + privilegeGroupName + '\'' +
                ", type='" + type + '\'' +
                ", from='" + from + '\'' +
                ", captchaId='" + captchaId + '\'' +
                ", gt='" + gt + '\'' +
                ", success=" + success +
                ", challenge='" + challenge + '\'' +
                '}';
    }
}
