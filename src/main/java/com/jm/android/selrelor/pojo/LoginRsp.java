/*
 * Holds the parsed login reply, with user identity fields and a type flag that tells which extra
 * verification the server asks for. It also carries the challenge fields used in that
 * verification. Both type checks compare type with a fixed string and return false when type is
 * null or empty.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public final class LoginRsp extends BaseRsp {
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
    @JSONField(name = "captcha_id")
    public String captchaId;
    @JSONField(name = "gt")
    public String gt;
    @JSONField(name = "success")
    public int success;
    @JSONField(name = "challenge")
    public String challenge;
    @JSONField(name = "is_weakness")
    public int isWeakness;
    /**
     * The JSON key "url" is read into this field.
     */
    @JSONField(name = "url")
    public String thawUrl;

    //以下属性不解析
    public String account;
    public String h5Uid;
    public String tk;

    /**
     * These are the values the type checks match against, and the match is exact and
     * case-sensitive, so "GEETEST" matches neither.
     */
    private final static String TYPE_GEETEST = "geetest";
    private final static String TYPE_HASHCODE = "hashcode";

    /**
     * 登录时调用,获取是否需要验证码
     */
    public boolean isNeedGeetest() {
        return !TextUtils.isEmpty(type) && type.equals(TYPE_GEETEST);
    }

    /**
     * 登录时调用,达到检查登录次数上限,需要二次验证,服务器端标识码
     */
    public boolean isHashCodeType() {
        return !TextUtils.isEmpty(type) && type.equals(TYPE_HASHCODE);
    }

    /**
     * Prints only the fields from uId through challenge. The annotated fields after challenge and
     * the unparsed account, h5Uid and tk fields are left out of the output.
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
